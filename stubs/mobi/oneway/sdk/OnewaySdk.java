// Stand-in for the Oneway SDK: no network; configure with a non-empty publish id configures the
// process, and readies an ad for a listener that init registered.
package mobi.oneway.sdk;

import android.app.Activity;
import android.text.TextUtils;

public class OnewaySdk {

    private static boolean configured;

    public static void configure(Activity activity, String publishId) {
        configured = !TextUtils.isEmpty(publishId);
        OWRewardedAd.readyNext();
    }

    public static boolean isConfigured() {
        return configured;
    }
}
