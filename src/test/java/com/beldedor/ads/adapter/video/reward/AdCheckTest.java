/*
 * Tests the reward-video ad check and the expiry of a loaded ad. Before each test the classes
 * listed in RewardVideoAdaptersTest.ADAPTERS are reset, the check is switched on in OnlineConfig,
 * and the mobvista and facebook networks each get a check name. The check tests point AdSettings
 * at a local AdServerStub, whose /adcheck passes only a check with a non-empty fn and nm. They
 * then load through RewardVideoAdaptersTest.load and look for the check result in the recorded
 * events.
 */
package com.beldedor.ads.adapter.video.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.beldedor.ads.AdTestSupport;
import com.beldedor.ads.adapter.interstitial.network.PlayableInterstitialAdapter;
import com.beldedor.ads.adapter.model.AffInfo;
import com.beldedor.ads.adapter.video.RewardVideoAdCheckListener;
import com.beldedor.ads.manager.config.OnlineConfig;
import com.beldedor.ads.manager.settings.AdSettings;
import com.beldedor.ads.server.AdServerStub;

import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class AdCheckTest extends AdTestSupport {

    @Before
    public void enableChecks() throws Exception {
        // Each adapter is a singleton from getInstance, so its static state is reset here;
        // otherwise a load from an earlier test would carry over.
        for (Class<?> type : RewardVideoAdaptersTest.ADAPTERS) {
            resetStatics(type);
        }
        OnlineConfig.getInstance().adCheckEnabled = true;
        OnlineConfig.getInstance().adCheckNames.put("mobvista", "mv_check");
        OnlineConfig.getInstance().adCheckNames.put("facebook", "fb_check");
    }

    /**
     * After a load, the check goes to the server, and its pass reaches the auction listener with
     * that load's request id.
     */
    @Test
    public void passedCheckReportsTheLoadsRequestId() throws Exception {
        // The floor price only decides /auction answers; this test relies on /adcheck alone.
        AdServerStub server = new AdServerStub(1.0);
        try {
            AdSettings.getInstance().setServerUrl(server.getUrl());
            MobvistaRewardVideoAdapter adapter = MobvistaRewardVideoAdapter.getInstance(activity);
            Events events = RewardVideoAdaptersTest.load(adapter, aff("appId", "app1", "appKey", "key1", "unitId", "unit1"));
            // The check result comes after the server replies, so it is polled with waitFor. The
            // id in the event must equal the request id the adapter holds after its load.
            waitFor(() -> events.has("check passed " + adapter.getRequestId()));
        } finally {
            server.stop();
        }
    }

    /**
     * A check the server refuses, and one that can't reach a server, both fail.
     */
    @Test
    public void refusedOrUnsentCheckFails() throws Exception {
        AdServerStub server = new AdServerStub(1.0);
        final StringBuilder failed = new StringBuilder();
        try {
            AdSettings.getInstance().setServerUrl(server.getUrl());
            Map<String, Object> check = new HashMap<>();
            check.put("fn", "user_req1_product1");
            // An empty nm makes /adcheck answer 403, so the listener must get onFailed with the fn
            // that was sent.
            check.put("nm", "");
            OnlineConfig.getInstance().requestAdCheck(check, new RewardVideoAdCheckListener() {
                @Override
                public void onSuccess(String fn) {
                }

                @Override
                public void onFailed(String fn) {
                    failed.append(fn);
                }
            });
            // The assertion runs right after the call, so onFailed must already have run by the
            // time requestAdCheck returns.
            assertEquals("user_req1_product1", failed.toString());
        } finally {
            server.stop();
        }

        // With no server URL the check cannot be sent, and the load's check must still end in a
        // "check failed" event.
        AdSettings.getInstance().setServerUrl(null);
        FacebookRewardVideoAdapter adapter = FacebookRewardVideoAdapter.getInstance(activity);
        Events events = RewardVideoAdaptersTest.load(adapter, aff("affKey", "1001_2002"));
        waitFor(() -> events.has("check failed " + adapter.getRequestId()));
    }

    @Test
    public void loadIsValidUntilTheCacheTimePasses() throws Exception {
        AffInfo info = aff("placementKey", "pk1", "appId", "play1");
        // The 250 ms sleep below outlasts this 200, so both ads must be valid right after loading
        // and invalid after the sleep.
        info.cacheTime = 200;
        PlayableRewardVideoAdapter rewardVideo = PlayableRewardVideoAdapter.getInstance(activity);
        RewardVideoAdaptersTest.load(rewardVideo, info).assertEvents("loaded");
        PlayableInterstitialAdapter interstitial = new PlayableInterstitialAdapter();
        interstitial.setAffInfo(info);
        interstitial.load(new Events());
        // The playable ads post their load result to the main looper, and idle() lets it run
        // before isValid is asserted.
        idle();
        assertTrue(rewardVideo.isValid());
        assertTrue(interstitial.isValid());
        Thread.sleep(250);
        assertFalse(rewardVideo.isValid());
        assertFalse(interstitial.isValid());
    }
}
