// Stand-in for the Facebook Audience Network SDK: no network; loadAd and loadAdFromBid succeed for a
// non-empty placement id and fail for an empty one; show reports impression, completion, close.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class RewardedVideoAd implements Ad {

    private final String placementId;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(placementId)) {
                    loaded = true;
                    if (listener != null) {
                        listener.onAdLoaded(RewardedVideoAd.this);
                    }
                } else if (listener != null) {
                    listener.onError(RewardedVideoAd.this, new AdError());
                }
            }
        });
    }

    /**
     * The bid payload is ignored in this stub, so this is just a plain loadAd; the Audience
     * Network SDK loads the ad that the bid won.
     */
    public void loadAdFromBid(String payload) {
        loadAd();
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoggingImpression(RewardedVideoAd.this);
                }
                if (listener != null) {
                    listener.onRewardedVideoCompleted();
                }
                if (listener != null) {
                    listener.onRewardedVideoClosed();
                }
            }
        });
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
