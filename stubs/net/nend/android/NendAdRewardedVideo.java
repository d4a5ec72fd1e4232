// Stand-in for the nend SDK: no network; loads succeed for a non-zero spot id and a non-empty api
// key (else error 204, no ad), and a shown ad reports started, completed, rewarded, then closed. A
// destroyed Activity shows nothing.
package net.nend.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class NendAdRewardedVideo extends NendAdVideo {
    private final int spotId;
    private final String apiKey;
    private NendAdRewardedListener listener;
    private boolean loaded;

    public NendAdRewardedVideo(Context context, int spotId, String apiKey) {
        this.spotId = spotId;
        this.apiKey = apiKey;
    }

    public void setAdListener(NendAdRewardedListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = spotId != 0 && !TextUtils.isEmpty(apiKey);
                if (listener == null) {
                    return;
                }
                if (loaded) {
                    listener.onLoaded(NendAdRewardedVideo.this);
                } else {
                    listener.onFailedToLoad(NendAdRewardedVideo.this, 204);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void showAd(Activity activity) {
        if (!loaded || activity.isDestroyed()) {
            return;
        }
        loaded = false;
        // This playback skips onShown and never reports clicks, stops or play failures, all of
        // which the real SDK sends as the user interacts with the ad.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStarted(NendAdRewardedVideo.this);
                    listener.onCompleted(NendAdRewardedVideo.this);
                    listener.onRewarded(NendAdRewardedVideo.this, new NendAdRewardItem());
                    listener.onClosed(NendAdRewardedVideo.this);
                }
            }
        });
    }

    public void releaseAd() {
        loaded = false;
        listener = null;
    }
}
