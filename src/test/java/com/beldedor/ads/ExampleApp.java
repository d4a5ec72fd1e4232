/*
 * Walks through an app's use of the SDK against a local AdServerStub: init with an Activity, point
 * the SDK at the stub, switch on ad checks and bidding, and name the check for facebook. The
 * Vungle interstitial then goes through load, show and close, and the Facebook reward video
 * through load, its server check and show, each step waiting on callbacks recorded by Events. The
 * stub is stopped in finally, so a failed wait doesn't leave it running.
 */
package com.beldedor.ads;

import android.app.Activity;

import com.beldedor.ads.AdTestSupport.Events;
import com.beldedor.ads.adapter.interstitial.network.VungleInterstitialAdapter;
import com.beldedor.ads.adapter.model.AffInfo;
import com.beldedor.ads.adapter.video.reward.FacebookRewardVideoAdapter;
import com.beldedor.ads.manager.config.OnlineConfig;
import com.beldedor.ads.manager.settings.AdSettings;
import com.beldedor.ads.server.AdServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * What an app does with the SDK, run under Robolectric: mvn -B test -Dtest=ExampleApp. It loads and
 * shows one interstitial and one reward video (through a bid and the auction) and prints every
 * callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleApp {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BeldedorAdsSdk.init(activity, "example-product");
        AdServerStub server = new AdServerStub(1.0);
        try {
            AdSettings.getInstance().setServerUrl(server.getUrl());
            OnlineConfig.getInstance().adCheckEnabled = true;
            OnlineConfig.getInstance().bidEnabled = true;
            // Keyed by the network's type name, which getAdCheckName looks up.
            OnlineConfig.getInstance().adCheckNames.put("facebook", "fb_check");

            System.out.println("== Interstitial (vungle)");
            AffInfo vungle = new AffInfo();
            vungle.cacheTime = 3600000L;
            vungle.appKey = "example-vungle-app";
            vungle.placementId = "EXAMPLE_INTERSTITIAL";
            VungleInterstitialAdapter interstitial = VungleInterstitialAdapter.getInstance();
            Events interstitialEvents = new Events();
            interstitial.setAffInfo(vungle);
            interstitial.setInterstitialListener(interstitialEvents);
            interstitial.load(interstitialEvents);
            // Loading can pass through the worker thread, so the test polls the main looper
            // instead of idling once.
            AdTestSupport.waitFor(() -> interstitialEvents.has("loaded"));
            interstitial.showAd();
            AdTestSupport.waitFor(() -> interstitialEvents.has("closed"));

            System.out.println("== Reward video (facebook, bid and auction)");
            AffInfo facebook = new AffInfo();
            facebook.name = "facebook";
            facebook.cacheTime = 3600000L;
            facebook.affKey = "1001_2002";
            FacebookRewardVideoAdapter rewardVideo = FacebookRewardVideoAdapter.getInstance(activity);
            Events rewardEvents = new Events();
            rewardVideo.setAffInfo(facebook);
            rewardVideo.setRewardListener(rewardEvents);
            rewardVideo.setAuctionListener(rewardEvents);
            rewardVideo.load(rewardEvents);
            AdTestSupport.waitFor(() -> rewardEvents.has("loaded"));
            // With bidding and checks on, the test also waits until the check for this load's own
            // request id has passed before showing.
            AdTestSupport.waitFor(() -> rewardEvents.has("check passed " + rewardVideo.getRequestId()));
            rewardVideo.show();
            AdTestSupport.waitFor(() -> rewardEvents.has("closed"));
        } finally {
            server.stop();
        }
    }
}
