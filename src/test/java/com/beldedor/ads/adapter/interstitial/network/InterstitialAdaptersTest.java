/*
 * Runs each interstitial adapter, and the IronSource rewarded video one, through the same
 * load-and-show script against the network SDK classes on the test classpath, checking the
 * callbacks in order. Before each test it clears the statics of the singleton adapters and of the
 * IronSource, Tapjoy and VunglePub classes, so no init or ready state carries over. Further tests
 * cover loading after destroy, ready state shared between adapters, the Activity an ad shows on,
 * refusal of a non-Activity context, failed loads with empty or zero ids, and click forwarding.
 */
package com.beldedor.ads.adapter.interstitial.network;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.beldedor.ads.AdTestSupport;
import com.beldedor.ads.adapter.model.AffInfo;
import com.ironsource.mediationsdk.IronSource;
import com.tapjoy.Tapjoy;
import com.vungle.publisher.VunglePub;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class InterstitialAdaptersTest extends AdTestSupport {

    @Before
    public void resetSingletons() throws Exception {
        // Clearing these statics makes getInstance and the SDK classes start anew, so a singleton
        // or an SDK init from one test can't satisfy the next test's load.
        resetStatics(UnityInterstitialAdapter.class);
        resetStatics(VungleInterstitialAdapter.class);
        resetStatics(IronSource.class);
        resetStatics(Tapjoy.class);
        resetStatics(VunglePub.class);
    }

    private static Events load(BaseInterstitialAdapter adapter, AffInfo info) {
        Events events = new Events();
        adapter.setAffInfo(info);
        adapter.setInterstitialListener(events);
        adapter.load(events);
        // The tests expect each load here to report within one pass of the main looper, so no
        // polling is used.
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
        // The test expects displayed and closed together after one idle, with nothing between
        // them.
        events.assertEvents("loaded", "displayed", "closed");
    }

    @Test
    public void gdt() throws Exception {
        assertLoadsAndShows(GdtInterstitialAdapter.getInstance(activity), aff("appId", "1105", "placementId", "gdt1"));
    }

    /**
     * A destroyed ad is dropped: it is not ready, and the next load builds a new one.
     */
    @Test
    public void gdtLoadsAnewAfterDestroy() throws Exception {
        GdtInterstitialAdapter adapter = GdtInterstitialAdapter.getInstance(activity);
        load(adapter, aff("appId", "1105", "placementId", "gdt1")).assertEvents("loaded");
        // Destroying must leave the adapter not ready, and the load below must build a new ad
        // rather than reuse the destroyed one.
        adapter.destroyAd();
        assertFalse(adapter.isAdReady());
        assertLoadsAndShows(adapter, aff("appId", "1105", "placementId", "gdt1"));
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

    /**
     * An ad made ready by one adapter is reported loaded by a new one, whose listener then hears
     * the show.
     */
    @Test
    public void ironSourceAdReadyFromAnotherAdapterReportsToTheNewOne() throws Exception {
        AffInfo info = aff("sdkAppKey", "key1", "placementId", "p1");
        load(IronSourceInterstitialAdapter.getInstance(activity), info).assertEvents("loaded");
        // The second load for the same placement finds the ad already ready and must still report
        // loaded, then displayed and closed, to the second Events; the rewarded video adapter is
        // checked the same way below.
        assertLoadsAndShows(IronSourceInterstitialAdapter.getInstance(activity), info);
        load(IronSourceRewardedVideoAdapter.getInstance(activity), info).assertEvents("loaded");
        assertLoadsAndShows(IronSourceRewardedVideoAdapter.getInstance(activity), info);
    }

    @Test
    public void mobvista() throws Exception {
        assertLoadsAndShows(MobvistaInterstitialAdapter.getInstance(activity), aff("appId", "app1", "appKey", "key1", "unitId", "unit1", "rewardId", "r1"));
    }

    @Test
    public void nend() throws Exception {
        // spotId is an int field, so its value goes in as an Integer.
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

    /**
     * A load while the placement is still ready reports it loaded again.
     */
    @Test
    public void unity() throws Exception {
        UnityInterstitialAdapter adapter = UnityInterstitialAdapter.getInstance(activity);
        // The first load leaves the placement ready; the second, inside assertLoadsAndShows, must
        // report loaded again with no show in between.
        load(adapter, aff("unitId", "game1", "placementId", "video")).assertEvents("loaded");
        assertLoadsAndShows(adapter, aff("unitId", "game1", "placementId", "video"));
    }

    /**
     * The Activity that first got the adapter is gone; the ad shows on the one passed last.
     */
    @Test
    public void unityShowsOnTheLatestActivity() throws Exception {
        ActivityController<Activity> old = Robolectric.buildActivity(Activity.class).setup();
        UnityInterstitialAdapter.getInstance(old.get());
        // Once the first Activity is destroyed, getInstance is called again with the live
        // Activity, and the show must succeed there.
        old.destroy();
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
        // This AffInfo names extra2 with no extras of its own, so its success rests on the
        // registration made by the first load.
        assertLoadsAndShows(adapter, aff("appKey", "vungleApp", "placementId", "extra2"));
    }

    @Test
    public void youAppi() throws Exception {
        assertLoadsAndShows(new YouAppiInterstitialAdapter(activity), aff("appKey", "ya1", "placementId", "ya_placement"));
    }

    @Test
    public void nonActivityContextGivesNoAdapter() {
        Context app = activity.getApplicationContext();
        // Each of these getInstance calls takes a Context and must return null for one that isn't
        // an Activity, such as the application context.
        assertNull(GdtInterstitialAdapter.getInstance(app));
        assertNull(IronSourceInterstitialAdapter.getInstance(app));
        assertNull(IronSourceRewardedVideoAdapter.getInstance(app));
        assertNull(MobvistaInterstitialAdapter.getInstance(app));
        assertNull(NendInterstitialAdapter.getInstance(app));
        assertNull(UnityInterstitialAdapter.getInstance(app));
    }

    /**
     * An empty or zero id, or a failed SDK init or connect, makes the load fail with error 0.
     */
    @Test
    public void emptyOrZeroIdFailsTheLoad() throws Exception {
        // Each load gets its own Events and must end with exactly one error 0; fields left out of
        // an AffInfo stay null, and zero ids are the text "0" except spotId, which is the int 0.
        load(GdtInterstitialAdapter.getInstance(activity), aff("appId", "1105", "placementId", "")).assertEvents("error 0");
        load(new InMobiInterstitialAdapter(), aff("accountId", "acc1", "placementId", "0")).assertEvents("error 0");
        load(IronSourceInterstitialAdapter.getInstance(activity), aff("sdkAppKey", "")).assertEvents("error 0");
        load(IronSourceRewardedVideoAdapter.getInstance(activity), aff("sdkAppKey", "")).assertEvents("error 0");
        load(MobvistaInterstitialAdapter.getInstance(activity), aff("unitId", "")).assertEvents("error 0");
        load(NendInterstitialAdapter.getInstance(activity), aff("spotId", 0, "apiKey", "api1")).assertEvents("error 0");
        load(new PlayableInterstitialAdapter(), aff("appId", "")).assertEvents("error 0");
        load(new PlayableRecommendedInterstitialAdapter(), aff("appId", "")).assertEvents("error 0");
        load(new TapjoyInterstitialAdapter(activity), aff("appId", "", "placementId", "tj")).assertEvents("error 0");
        load(new TapjoyInterstitialAdapter(activity), aff("appId", "tj1", "placementId", "")).assertEvents("error 0");
        load(UnityInterstitialAdapter.getInstance(activity), aff("unitId", "", "placementId", "video2")).assertEvents("error 0");
        load(new VkInterstitialAdapter(), aff("unitId", "0")).assertEvents("error 0");
        load(new YouAppiInterstitialAdapter(activity), aff("appKey", "ya1", "placementId", "")).assertEvents("error 0");
        load(new YouAppiInterstitialAdapter(activity), aff("appKey", "", "placementId", "ya")).assertEvents("error 0");
        load(VungleInterstitialAdapter.getInstance(), aff("appKey", "", "placementId", "v1")).assertEvents("error 0");
    }

    /**
     * A click on the call to action reaches the listener just before the close.
     */
    @Test
    public void clickIsForwarded() throws Exception {
        YouAppiInterstitialAdapter adapter = new YouAppiInterstitialAdapter(activity);
        Events events = load(adapter, aff("appKey", "ya1", "placementId", "ya_placement"));
        // adListener is called directly to act as the network SDK reporting a click on the card.
        adapter.adListener.onCardClick("ya_placement");
        events.assertEvents("loaded", "clicked", "closed");
    }
}
