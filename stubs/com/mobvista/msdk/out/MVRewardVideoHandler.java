// Stand-in for the Mobvista SDK: no network; loads succeed for a non-empty unit id and report that
// id (a failure reports an error message), and a shown ad reports shown then closed after a complete
// view.
package com.mobvista.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class MVRewardVideoHandler {
    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    public MVRewardVideoHandler(Activity activity, String unitId) {
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = !TextUtils.isEmpty(unitId);
                if (listener == null) {
                    return;
                }
                if (ready) {
                    listener.onVideoLoadSuccess(unitId);
                } else {
                    listener.onVideoLoadFail("empty unit id");
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(final String rewardId) {
        if (!ready) {
            return;
        }
        ready = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow();
                    listener.onAdClose(true, rewardId, 1f);
                }
            }
        });
    }
}
