// Stand-in for the Maio SDK: no network. A media has one zone, named by the media id (also the default zone): init with a non-empty
// media id reports onChangedCanShow(mediaId, true) and that zone can show until shown; empty media id -> onFailed. Zone id "" or == media id loads.
package jp.maio.sdk.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class MaioAds {

    private static final int DURATION = 30;

    private static MaioAdsListener listener;
    private static String zoneId;
    private static boolean zoneCanShow;

    public static void init(Activity activity, final String mediaId, MaioAdsListener listener) {
        MaioAds.listener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MaioAdsListener current = MaioAds.listener;
                if (!TextUtils.isEmpty(mediaId)) {
                    zoneId = mediaId;
                    zoneCanShow = true;
                    if (current != null) {
                        current.onInitialized();
                        current.onChangedCanShow(mediaId, true);
                    }
                } else if (current != null) {
                    current.onFailed(FailNotificationReason.UNKNOWN, mediaId);
                }
            }
        });
    }

    public static boolean canShow() {
        return zoneCanShow;
    }

    public static boolean canShow(String zoneId) {
        return zoneCanShow && zoneId != null && zoneId.equals(MaioAds.zoneId);
    }

    public static void show() {
        show(zoneId);
    }

    public static void show(final String zoneId) {
        if (!canShow(zoneId)) {
            return;
        }
        zoneCanShow = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MaioAdsListener current = listener;
                if (current != null) {
                    current.onOpenAd(zoneId);
                    current.onStartedAd(zoneId);
                    current.onFinishedAd(DURATION, false, DURATION, zoneId);
                    current.onClosedAd(zoneId);
                    current.onChangedCanShow(zoneId, false);
                }
            }
        });
    }
}
