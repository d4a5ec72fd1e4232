/*
 * Tests each reward-video adapter by loading and showing through its network's SDK and checking
 * the callbacks it passes on. Every adapter is a singleton from getInstance(Context), and before
 * each test the classes in ADAPTERS are reset so that no load state leaks between tests. load
 * wires one Events object as the load, reward and auction listener, starts the load and runs
 * idle(). The returned Events records callbacks as strings ("loaded", "error 0", "opened") for
 * assertEvents. Other tests cover bidding through a local AdServerStub, the Activity a show uses,
 * non-Activity contexts, and ids that make a load fail.
 */
package com.beldedor.ads.adapter.video.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.beldedor.ads.AdTestSupport;
import com.beldedor.ads.adapter.interstitial.network.IronSourceRewardedVideoAdapter;
import com.beldedor.ads.adapter.model.AffInfo;
import com.beldedor.ads.manager.config.OnlineConfig;
import com.beldedor.ads.manager.settings.AdSettings;
import com.beldedor.ads.server.AdServerStub;
import com.facebook.bidding.FBAdBidResponse;
import com.ironsource.mediationsdk.IronSource;

import mobi.oneway.sdk.OWRewardedAd;
import mobi.oneway.sdk.OnewaySdk;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class RewardVideoAdaptersTest extends AdTestSupport {
    /**
     * Besides the adapters, the list holds SDK classes (IronSource, OnewaySdk, OWRewardedAd) whose
     * static state is shared across adapters; AdCheckTest resets the same list.
     */
    static final Class<?>[] ADAPTERS = {DapRewardVideoAdapter.class, DomobRewardVideoAdapter.class,
            FacebookRewardVideoAdapter.class, IronsourceRewardVideoAdapter.class, MaioRewardVideoAdapter.class,
            MobvistaRewardVideoAdapter.class, NendRewardVideoAdapter.class, OnewayRewardVideoAdapter.class,
            PlayableRecommendedRewardVideoAdapter.class, PlayableRewardVideoAdapter.class, IronSource.class, OnewaySdk.class,
            OWRewardedAd.class};

    @Before
    public void resetSingletons() throws Exception {
        for (Class<?> type : ADAPTERS) {
            resetStatics(type);
        }
    }

    /**
     * Shared with AdCheckTest. Because one Events object gets every callback, its record keeps the
     * order of load, auction and reward events. The SDKs shown post their callbacks to the main
     * looper, so idle() runs them before returning. Results that wait on a server reply can still
     * come later and need waitFor.
     */
    static Events load(RewardVideoAdapter adapter, AffInfo info) {
        Events events = new Events();
        adapter.setAffInfo(info);
        adapter.setRewardListener(events);
        adapter.setAuctionListener(events);
        adapter.load(events);
        idle();
        return events;
    }

    /**
     * Loads as the SDK does, then shows: the listener hears the ad opened, the reward where the
     * adapter forwards it, and the close.
     */
    private static void assertLoadsAndShows(RewardVideoAdapter adapter, AffInfo info, String... shown) {
        Events events = load(adapter, info);
        events.assertEvents("loaded");
        assertTrue(adapter.isValid());
        adapter.show();
        idle();
        // The expected record is "loaded" followed by the shown events. For shown = opened,
        // rewarded, closed, all becomes loaded, opened, rewarded, closed.
        String[] all = new String[shown.length + 1];
        all[0] = "loaded";
        System.arraycopy(shown, 0, all, 1, shown.length);
        events.assertEvents(all);
    }

    @Test
    public void dap() throws Exception {
        // DuVideoAd loads for any placement id other than 0, and its play ends with a successful
        // view; here that must reach the listener as "rewarded".
        assertLoadsAndShows(DapRewardVideoAdapter.getInstance(activity), aff("appKey", "dap1", "placementId", "135067"),
                "opened", "rewarded", "closed");
    }

    @Test
    public void domob() throws Exception {
        assertLoadsAndShows(DomobRewardVideoAdapter.getInstance(activity), aff("publisherId", "96ZJ2I"),
                "opened", "rewarded", "closed");
    }

    @Test
    public void facebookDirect() throws Exception {
        assertLoadsAndShows(FacebookRewardVideoAdapter.getInstance(activity), aff("affKey", "1001_2002"),
                "opened", "rewarded", "closed");
    }

    @Test
    public void ironsource() throws Exception {
        assertLoadsAndShows(IronsourceRewardVideoAdapter.getInstance(activity), aff("appKey", "key1", "placementId", "Home"),
                "opened", "rewarded", "closed");
    }

    /**
     * A video made available through another adapter: the load reports it, and the show reaches
     * this adapter's listener.
     */
    @Test
    public void ironsourceVideoMadeAvailableByAnotherAdapter() throws Exception {
        // The interstitial-package adapter loads the IronSource SDK with the same app key first.
        // The reward adapter, given no placementId, must then still report loaded and forward the
        // show.
        IronSourceRewardedVideoAdapter other = IronSourceRewardedVideoAdapter.getInstance(activity);
        other.setAffInfo(aff("sdkAppKey", "key1"));
        other.load(new Events());
        idle();
        assertLoadsAndShows(IronsourceRewardVideoAdapter.getInstance(activity), aff("appKey", "key1"),
                "opened", "rewarded", "closed");
    }

    @Test
    public void maio() throws Exception {
        assertLoadsAndShows(MaioRewardVideoAdapter.getInstance(activity), aff("mediaId", "DemoPublisherMedia", "zoneId", ""),
                "opened", "rewarded", "closed");
    }

    @Test
    public void mobvista() throws Exception {
        assertLoadsAndShows(MobvistaRewardVideoAdapter.getInstance(activity),
                aff("appId", "app1", "appKey", "key1", "unitId", "unit1", "rewardId", "r1"), "opened", "rewarded", "closed");
    }

    @Test
    public void nend() throws Exception {
        // spotId is passed as an int, unlike the String ids of the other networks.
        assertLoadsAndShows(NendRewardVideoAdapter.getInstance(activity), aff("spotId", 802555, "apiKey", "api1"),
                "opened", "rewarded", "closed");
    }

    @Test
    public void oneway() throws Exception {
        // Once the ad closes, the SDK readies the next one and the adapter reports it to the last load.
        OnewayRewardVideoAdapter adapter = OnewayRewardVideoAdapter.getInstance(activity);
        // The trailing "loaded" is the next ad readied after the close. The extra load then gets a
        // new Events that must record only "loaded".
        assertLoadsAndShows(adapter, aff("publishId", "ow1"), "opened", "rewarded", "closed", "loaded");
        load(adapter, aff("publishId", "ow1")).assertEvents("loaded");
    }

    @Test
    public void playableRecommended() throws Exception {
        assertLoadsAndShows(PlayableRecommendedRewardVideoAdapter.getInstance(activity), aff("placementKey", "pk1"),
                "opened", "rewarded", "closed");
    }

    @Test
    public void playable() throws Exception {
        assertLoadsAndShows(PlayableRewardVideoAdapter.getInstance(activity), aff("placementKey", "pk1"),
                "opened", "rewarded", "closed");
    }

    /**
     * With bidding on, the bid's price goes to the auction: a win loads the ad from the bid and the
     * ad keeps the auction's request id; a later direct load gets a new one. A loss loads nothing.
     */
    @Test
    public void facebookBid() throws Exception {
        // With bidding on, the Facebook bid price is posted to /auction, which answers win when
        // the price is at least the floor. The floor here equals FBAdBidResponse.PRICE, so the bid
        // wins.
        OnlineConfig.getInstance().bidEnabled = true;
        AdServerStub server = new AdServerStub(FBAdBidResponse.PRICE);
        try {
            AdSettings.getInstance().setServerUrl(server.getUrl());
            FacebookRewardVideoAdapter adapter = FacebookRewardVideoAdapter.getInstance(activity);
            Events events = load(adapter, aff("affKey", "1001_2002"));
            // The request id exists as soon as load returns, before the auction answers, and the
            // ad loaded from the winning bid must keep it.
            String auctionId = adapter.getRequestId();
            assertNotNull(auctionId);
            waitFor(() -> events.has("loaded"));
            assertEquals(auctionId, adapter.getRequestId());
            assertTrue(adapter.isValid());

            OnlineConfig.getInstance().bidEnabled = false;
            // With bidding off, the same singleton loads directly, records "loaded" on a new
            // Events and must get a new request id.
            load(adapter, aff("affKey", "1001_2002")).assertEvents("loaded");
            assertNotEquals(auctionId, adapter.getRequestId());
        } finally {
            server.stop();
        }

        // Resets the singletons so that the losing half starts from a new adapter and fresh SDK
        // state.
        resetSingletons();
        OnlineConfig.getInstance().bidEnabled = true;
        // A floor one above the bid price makes /auction answer lose.
        AdServerStub highFloor = new AdServerStub(FBAdBidResponse.PRICE + 1);
        try {
            AdSettings.getInstance().setServerUrl(highFloor.getUrl());
            FacebookRewardVideoAdapter adapter = FacebookRewardVideoAdapter.getInstance(activity);
            Events events = load(adapter, aff("affKey", "1001_2002"));
            // The sleep followed by idle() gives the auction reply and any posted callback time to
            // arrive. The empty record then shows that a loss reports neither loaded nor an error.
            Thread.sleep(500);
            idle();
            events.assertEvents();
            assertFalse(adapter.isReady());

            // The direct load after the lost auction does not keep the id sent to it.
            String lostId = adapter.getRequestId();
            adapter.resetLoading();
            OnlineConfig.getInstance().bidEnabled = false;
            load(adapter, aff("affKey", "1001_2002")).assertEvents("loaded");
            assertNotEquals(lostId, adapter.getRequestId());
        } finally {
            highFloor.stop();
        }
    }

    /**
     * The Activity that first got each adapter is gone; the ad shows on the one passed last.
     */
    @Test
    public void showUsesTheLatestActivity() throws Exception {
        // setup() takes the Activity through its creation, so it is live when handed to
        // getInstance.
        ActivityController<Activity> old = Robolectric.buildActivity(Activity.class).setup();
        DapRewardVideoAdapter.getInstance(old.get());
        DomobRewardVideoAdapter.getInstance(old.get());
        NendRewardVideoAdapter.getInstance(old.get());
        OnewayRewardVideoAdapter.getInstance(old.get());
        // Once destroyed, this Activity makes DuVideoAd.playAd return without playing. The Dap
        // show below can only record opened if getInstance(activity) made the existing singleton
        // use the new Activity.
        old.destroy();
        assertLoadsAndShows(DapRewardVideoAdapter.getInstance(activity), aff("appKey", "dap1", "placementId", "135067"),
                "opened", "rewarded", "closed");
        assertLoadsAndShows(DomobRewardVideoAdapter.getInstance(activity), aff("publisherId", "96ZJ2I"),
                "opened", "rewarded", "closed");
        assertLoadsAndShows(NendRewardVideoAdapter.getInstance(activity), aff("spotId", 802555, "apiKey", "api1"),
                "opened", "rewarded", "closed");
        // Oneway again records the follow-up "loaded" after "closed".
        assertLoadsAndShows(OnewayRewardVideoAdapter.getInstance(activity), aff("publishId", "ow1"),
                "opened", "rewarded", "closed", "loaded");
    }

    @Test
    public void nonActivityContextGivesNoAdapter() {
        // The application Context is not an Activity, and each of these seven adapters must return
        // null for it.
        Context app = activity.getApplicationContext();
        assertNull(DapRewardVideoAdapter.getInstance(app));
        assertNull(DomobRewardVideoAdapter.getInstance(app));
        assertNull(IronsourceRewardVideoAdapter.getInstance(app));
        assertNull(MaioRewardVideoAdapter.getInstance(app));
        assertNull(MobvistaRewardVideoAdapter.getInstance(app));
        assertNull(NendRewardVideoAdapter.getInstance(app));
        assertNull(OnewayRewardVideoAdapter.getInstance(app));
    }

    /**
     * An empty or zero id makes the network fail the load, with the code each adapter passes on.
     */
    @Test
    public void emptyOrZeroIdFailsTheLoad() throws Exception {
        // DuVideoAd fails a placement id of 0 with ERROR_NO_FILL (1001), and the adapter passes
        // that code on as "error 1001".
        load(DapRewardVideoAdapter.getInstance(activity), aff("appKey", "dap1", "placementId", "0")).assertEvents("error 1001");
        load(DomobRewardVideoAdapter.getInstance(activity), aff("publisherId", "")).assertEvents("error 0");
        load(FacebookRewardVideoAdapter.getInstance(activity), aff("affKey", "")).assertEvents("error 0");
        load(IronsourceRewardVideoAdapter.getInstance(activity), aff("appKey", "")).assertEvents("error 0");
        load(MaioRewardVideoAdapter.getInstance(activity), aff("mediaId", "")).assertEvents("error 0");
        load(MobvistaRewardVideoAdapter.getInstance(activity), aff("unitId", "")).assertEvents("error 0");
        // A spotId of 0 with a set apiKey must fail with code 204.
        load(NendRewardVideoAdapter.getInstance(activity), aff("spotId", 0, "apiKey", "api1")).assertEvents("error 204");
        // Oneway fails an empty publishId with -1. The next load on the same singleton with a set
        // id must still succeed, so a failed load must not stop the adapter from loading again.
        load(OnewayRewardVideoAdapter.getInstance(activity), aff("publishId", "")).assertEvents("error -1");
        load(OnewayRewardVideoAdapter.getInstance(activity), aff("publishId", "owPub")).assertEvents("loaded");
        load(PlayableRecommendedRewardVideoAdapter.getInstance(activity), aff("placementKey", "")).assertEvents("error 0");
        load(PlayableRewardVideoAdapter.getInstance(activity), aff("placementKey", "")).assertEvents("error 0");
    }
}
