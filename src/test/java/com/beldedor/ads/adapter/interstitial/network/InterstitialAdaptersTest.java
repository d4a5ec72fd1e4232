package com.beldedor.ads.adapter.interstitial.network;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.beldedor.ads.AdTestSupport;
import com.beldedor.ads.adapter.model.AffInfo;
import com.ironsource.mediationsdk.IronSource;

import org.junit.Before;
import org.junit.Test;

public class InterstitialAdaptersTest extends AdTestSupport {

    @Before
    public void resetSingletons() throws Exception {
        resetStatics(UnityInterstitialAdapter.class);
        resetStatics(VungleInterstitialAdapter.class);
        resetStatics(IronSource.class);
    }

    private static Events load(BaseInterstitialAdapter adapter, AffInfo info) {
        Events events = new Events();
        adapter.setAffInfo(info);
        adapter.setInterstitialListener(events);
        adapter.load(events);
        idle();
        return events;
    }

    /**
     * Loads as the SDK does, then shows: the listener hears the ad displayed and closed.
     */
    private static void assertLoadsAndShows(BaseInterstitialAdapter adapter, AffInfo info) {
        Events events = load(adapter, info);
        events.assertEvents("loaded");
        assertTrue(adapter.isValid());
        adapter.showAd();
        idle();
        events.assertEvents("loaded", "displayed", "closed");
    }

    @Test
    public void gdt() throws Exception {
        assertLoadsAndShows(GdtInterstitialAdapter.getInstance(activity), aff("appId", "1105", "placementId", "gdt1"));
    }

    @Test
    public void inMobi() throws Exception {
        assertLoadsAndShows(new InMobiInterstitialAdapter(), aff("accountId", "acc1", "placementId", "1471550843414"));
    }

    @Test
    public void ironSource() throws Exception {
        assertLoadsAndShows(IronSourceInterstitialAdapter.getInstance(activity), aff("sdkAppKey", "key1", "placementId", "DefaultInterstitial"));
    }

    @Test
    public void ironSourceRewardedVideo() throws Exception {
        assertLoadsAndShows(IronSourceRewardedVideoAdapter.getInstance(activity), aff("sdkAppKey", "key1", "placementId", "DefaultRewardedVideo"));
    }

    @Test
    public void mobvista() throws Exception {
        assertLoadsAndShows(MobvistaInterstitialAdapter.getInstance(activity), aff("appId", "app1", "appKey", "key1", "unitId", "unit1", "rewardId", "r1"));
    }

    @Test
    public void nend() throws Exception {
        assertLoadsAndShows(NendInterstitialAdapter.getInstance(activity), aff("spotId", 485500, "apiKey", "api1"));
    }

    @Test
    public void playable() throws Exception {
        assertLoadsAndShows(new PlayableInterstitialAdapter(), aff("appId", "play1", "cpApId", "cp1"));
    }

    @Test
    public void playableRecommended() throws Exception {
        assertLoadsAndShows(new PlayableRecommendedInterstitialAdapter(), aff("appId", "play1"));
    }

    @Test
    public void tapjoy() throws Exception {
        assertLoadsAndShows(new TapjoyInterstitialAdapter(activity), aff("appId", "tj1", "placementId", "InterstitialPlacement"));
    }

    @Test
    public void unity() throws Exception {
        assertLoadsAndShows(UnityInterstitialAdapter.getInstance(activity), aff("unitId", "game1", "placementId", "video"));
    }

    @Test
    public void vk() throws Exception {
        assertLoadsAndShows(new VkInterstitialAdapter(), aff("unitId", "6498"));
    }

    /**
     * The extra placements are registered at init, so a later load of one of them succeeds.
     */
    @Test
    public void vungleWithExtraPlacements() throws Exception {
        VungleInterstitialAdapter adapter = VungleInterstitialAdapter.getInstance();
        assertLoadsAndShows(adapter, aff("appKey", "vungleApp", "placementId", "main1", "extraPlacementIds", "extra1, extra2"));
        assertLoadsAndShows(adapter, aff("appKey", "vungleApp", "placementId", "extra2"));
    }

    @Test
    public void youAppi() throws Exception {
        assertLoadsAndShows(new YouAppiInterstitialAdapter(activity), aff("appKey", "ya1", "placementId", "ya_placement"));
    }

    @Test
    public void nonActivityContextGivesNoAdapter() {
        Context app = activity.getApplicationContext();
        assertNull(GdtInterstitialAdapter.getInstance(app));
        assertNull(IronSourceInterstitialAdapter.getInstance(app));
        assertNull(IronSourceRewardedVideoAdapter.getInstance(app));
        assertNull(MobvistaInterstitialAdapter.getInstance(app));
        assertNull(NendInterstitialAdapter.getInstance(app));
        assertNull(UnityInterstitialAdapter.getInstance(app));
    }

    /**
     * An empty or zero id makes the network fail the load, and the adapter reports error 0.
     */
    @Test
    public void emptyOrZeroIdFailsTheLoad() throws Exception {
        load(GdtInterstitialAdapter.getInstance(activity), aff("appId", "1105", "placementId", "")).assertEvents("error 0");
        load(new InMobiInterstitialAdapter(), aff("accountId", "acc1", "placementId", "0")).assertEvents("error 0");
        load(IronSourceInterstitialAdapter.getInstance(activity), aff("sdkAppKey", "")).assertEvents("error 0");
        load(IronSourceRewardedVideoAdapter.getInstance(activity), aff("sdkAppKey", "")).assertEvents("error 0");
        load(MobvistaInterstitialAdapter.getInstance(activity), aff("unitId", "")).assertEvents("error 0");
        load(NendInterstitialAdapter.getInstance(activity), aff("spotId", 0, "apiKey", "api1")).assertEvents("error 0");
        load(new PlayableInterstitialAdapter(), aff("appId", "")).assertEvents("error 0");
        load(new PlayableRecommendedInterstitialAdapter(), aff("appId", "")).assertEvents("error 0");
        load(new TapjoyInterstitialAdapter(activity), aff("appId", "tj1", "placementId", "")).assertEvents("error 0");
        load(UnityInterstitialAdapter.getInstance(activity), aff("unitId", "", "placementId", "video2")).assertEvents("error 0");
        load(new VkInterstitialAdapter(), aff("unitId", "0")).assertEvents("error 0");
        load(new YouAppiInterstitialAdapter(activity), aff("appKey", "ya1", "placementId", "")).assertEvents("error 0");
    }

    /**
     * A click on the call to action reaches the listener just before the close.
     */
    @Test
    public void clickIsForwarded() throws Exception {
        YouAppiInterstitialAdapter adapter = new YouAppiInterstitialAdapter(activity);
        Events events = load(adapter, aff("appKey", "ya1", "placementId", "ya_placement"));
        adapter.adListener.onCardClick("ya_placement");
        events.assertEvents("loaded", "clicked", "closed");
    }
}
