/*
 * A base class the adapter tests extend. Before each test it builds a live Activity, runs the SDK
 * init with it, and puts the online config and server URL back to their defaults, so checks,
 * bidding and server calls are off unless a test turns them on. Helpers build AffInfo objects by
 * field name, clear adapter statics, drive the main looper, and record callbacks in an Events list
 * that tests compare with an expected order.
 */
package com.beldedor.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.beldedor.ads.adapter.CallAuctionListener;
import com.beldedor.ads.adapter.LoadCallback;
import com.beldedor.ads.adapter.interstitial.InterstitialListener;
import com.beldedor.ads.adapter.model.AffInfo;
import com.beldedor.ads.adapter.video.RewardVideoListener;
import com.beldedor.ads.manager.config.OnlineConfig;
import com.beldedor.ads.manager.settings.AdSettings;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs each test as an app does: an Activity that calls BeldedorAdsSdk.init. Adapters and the SDK
 * keep process-wide state, so each test starts from fresh adapter singletons and default settings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestSupport {
    protected Activity activity;

    @Before
    public void startApp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        BeldedorAdsSdk.init(activity, "product1");
        // OnlineConfig is a process-wide singleton, so without this a test that turned checks or
        // bidding on would leak that into the next one.
        OnlineConfig.getInstance().adCheckEnabled = false;
        OnlineConfig.getInstance().bidEnabled = false;
        // A null URL makes RequestSender.post throw, so no test reaches a server unless it sets
        // one.
        AdSettings.getInstance().setServerUrl(null);
    }

    /**
     * Drops an adapter's singleton (and its static flags) so getInstance builds it anew.
     */
    protected static void resetStatics(Class<?> type) throws Exception {
        for (Field field : type.getDeclaredFields()) {
            // Finals such as constants are kept; every other static goes to false if boolean, else
            // null, so a static of another primitive type would make set throw.
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                // Private fields need this before set can write them.
                field.setAccessible(true);
                field.set(null, field.getType() == boolean.class ? (Object) false : null);
            }
        }
    }

    /**
     * An AffInfo with a long cache time and the given field/value pairs.
     */
    protected static AffInfo aff(Object... fieldsAndValues) throws Exception {
        AffInfo info = new AffInfo();
        info.name = "test";
        info.cacheTime = 3600000L;
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            // Names go through getField, so each must be a public AffInfo field and each value
            // must fit its type, such as an Integer for spotId; an odd-length list throws on the
            // missing value.
            AffInfo.class.getField((String) fieldsAndValues[i]).set(info, fieldsAndValues[i + 1]);
        }
        return info;
    }

    protected static void idle() {
        // Runs every task already posted to the main looper, including results posted through
        // Helper.runOnMainThread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, for work that passes through the worker
     * thread or the server.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling before each check lets a result posted from the worker thread land first.
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // After ten seconds the test fails rather than hanging; between polls it sleeps 10 ms
            // so the worker or server can make progress.
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
        }
    }

    /**
     * Records every callback, in order, as a short word.
     */
    public static class Events implements LoadCallback, InterstitialListener, RewardVideoListener, CallAuctionListener {
        /**
         * Every access locks the list, so a callback from another thread can't interleave with a
         * read.
         */
        public final List<String> list = new ArrayList<>();

        private void add(String event) {
            synchronized (list) {
                list.add(event);
            }
            // Printing lets ExampleApp show each callback as it arrives.
            System.out.println("callback: " + event);
        }

        public boolean has(String event) {
            synchronized (list) {
                return list.contains(event);
            }
        }

        public void assertEvents(String... expected) {
            synchronized (list) {
                assertEquals(Arrays.asList(expected), list);
            }
        }

        @Override
        public void onLoaded() {
            add("loaded");
        }

        @Override
        public void onError(int code) {
            add("error " + code);
        }

        @Override
        public void onDisplayed() {
            add("displayed");
        }

        @Override
        public void onClosed() {
            add("closed");
        }

        @Override
        public void onClicked() {
            add("clicked");
        }

        @Override
        public void onRewardedVideoAdOpened() {
            add("opened");
        }

        @Override
        public void onRewardedVideoAdClosed() {
            // Uses the same word as onClosed, so tests of either ad type wait for "closed".
            add("closed");
        }

        @Override
        public void onRewardedVideoAdClick() {
            add("clicked");
        }

        @Override
        public void onRewardedVideoAdRewarded() {
            add("rewarded");
        }

        @Override
        public void onSuccess(String requestId) {
            // The word carries the request id, so a test can wait for the check of one particular
            // load.
            add("check passed " + requestId);
        }

        @Override
        public void onFail(String requestId) {
            add("check failed " + requestId);
        }
    }
}
