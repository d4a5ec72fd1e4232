// Stand-in for the YouAppi SDK: no network; a load succeeds for a non-empty placement id, and the ad
// is available until shown.
package com.youappi.ai.sdk.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.youappi.ai.sdk.YAErrorCode;

public class YAInterstitialAd {
    public interface InterstitialAdListener {
        void onAdEnded(String placementId);

        void onAdStarted(String placementId);

        void onCardClick(String placementId);

        void onCardClose(String placementId);

        void onCardShow(String placementId);

        void onLoadFailure(String placementId, YAErrorCode errorCode, Exception e);

        void onLoadSuccess(String placementId);

        void onShowFailure(String placementId, YAErrorCode errorCode, Exception e);
    }

    private final String placementId;
    private InterstitialAdListener listener;
    private boolean available;

    public YAInterstitialAd(String placementId) {
        this.placementId = placementId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(placementId)) {
                    available = true;
                    listener.onLoadSuccess(placementId);
                } else {
                    listener.onLoadFailure(placementId, YAErrorCode.NO_FILL, null);
                }
            }
        });
    }

    public boolean isAvailable() {
        return available;
    }

    /**
     * Here show reports card shown, started, ended and closed at once, and onCardClick and
     * onShowFailure are never called, unlike the real SDK, which reports clicks as they happen.
     */
    public void show() {
        if (!available) {
            return;
        }
        available = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCardShow(placementId);
                listener.onAdStarted(placementId);
                listener.onAdEnded(placementId);
                listener.onCardClose(placementId);
            }
        });
    }
}
