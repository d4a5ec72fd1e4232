// Stand-in for the playable-ad SDK: what its ads share. No network; an ad loads for a non-empty id
// and is ready until shown; a show reports displayed, a reward for reward ads, then closed.
package com.beldedor.playablead.app;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

abstract class PlayableAd {
    PlayableAdListener listener;
    private boolean ready;

    void load(String id) {
        final boolean ok = !TextUtils.isEmpty(id);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = ok;
                if (ok) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdLoadFailed();
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdDisplayed();
                if (listener instanceof PlayableRewardListener) {
                    ((PlayableRewardListener) listener).onAdReward();
                }
                listener.onAdClosed();
            }
        });
    }

    public void destroy() {
        ready = false;
    }
}
