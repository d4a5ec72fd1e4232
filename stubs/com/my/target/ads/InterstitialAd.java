// Stand-in for the myTarget SDK: no network; a load succeeds for a non-zero slot id, and the ad
// stays loaded until shown.
package com.my.target.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    public interface InterstitialAdListener {
        void onClick(InterstitialAd ad);

        void onDismiss(InterstitialAd ad);

        void onDisplay(InterstitialAd ad);

        void onLoad(InterstitialAd ad);

        void onNoAd(String reason, InterstitialAd ad);

        void onVideoCompleted(InterstitialAd ad);
    }

    private final int slotId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(int slotId, Context context) {
        this.slotId = slotId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (slotId != 0) {
                    loaded = true;
                    listener.onLoad(InterstitialAd.this);
                } else {
                    listener.onNoAd("no ad", InterstitialAd.this);
                }
            }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        // No ad is displayed in this stub. Display, video-completed and dismiss come together in
        // one posted task. The myTarget SDK reports dismiss only after the user closes the shown
        // ad.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDisplay(InterstitialAd.this);
                listener.onVideoCompleted(InterstitialAd.this);
                listener.onDismiss(InterstitialAd.this);
            }
        });
    }

    public void destroy() {
        loaded = false;
    }
}
