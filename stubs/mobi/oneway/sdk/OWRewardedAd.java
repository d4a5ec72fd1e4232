// Stand-in for the Oneway SDK: no network; init keeps the listener and reports onSdkError unless
// configured. Whenever the SDK is configured, has a listener and holds no ready ad (after init, after
// configure succeeds, after a shown ad closes), it readies one and reports onAdReady. The ad is ready
// until shown; a destroyed Activity shows nothing.
package mobi.oneway.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class OWRewardedAd {

    private static final String TAG = "rewarded";

    private static OWRewardedAdListener listener;
    private static boolean ready;

    public static void init(OWRewardedAdListener listener) {
        OWRewardedAd.listener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (OnewaySdk.isConfigured()) {
                    readyNext();
                } else {
                    OWRewardedAd.listener.onSdkError(OnewaySdkError.NOT_CONFIGURED, "not configured");
                }
            }
        });
    }

    static void readyNext() {
        if (!OnewaySdk.isConfigured() || listener == null || ready) {
            return;
        }
        ready = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdReady();
            }
        });
    }

    public static boolean isReady() {
        return ready;
    }

    public static void show(Activity activity) {
        if (!ready || activity.isDestroyed()) {
            return;
        }
        ready = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(TAG);
                listener.onAdClose(TAG, OnewayAdCloseType.COMPLETED);
                readyNext();
            }
        });
    }
}
