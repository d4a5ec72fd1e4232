// Stand-in for the Oneway SDK: no network; init keeps the listener and, once configured, makes an
// ad ready (onAdReady), else reports onSdkError. The ad is ready until shown.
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
                    ready = true;
                    OWRewardedAd.listener.onAdReady();
                } else {
                    OWRewardedAd.listener.onSdkError(OnewaySdkError.NOT_CONFIGURED, "not configured");
                }
            }
        });
    }

    public static boolean isReady() {
        return ready;
    }

    public static void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(TAG);
                listener.onAdClose(TAG, OnewayAdCloseType.COMPLETED);
            }
        });
    }
}
