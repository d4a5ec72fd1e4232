// Stand-in for the DAP SDK: no network; load succeeds for a non-zero placement id and fails
// ("no fill") for 0; playAd reports start, then an end with a successful view and no click. A
// destroyed Activity plays nothing.
package com.duapps.ad.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.duapps.ad.AdError;

public class DuVideoAd {

    public static final int ERROR_NO_FILL = 1001;

    private final int pid;
    private DuVideoAdListener listener;
    private boolean playable;

    DuVideoAd(int pid) {
        this.pid = pid;
    }

    public void setListener(DuVideoAdListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        listener = null;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (pid != 0) {
                    playable = true;
                    if (listener != null) {
                        listener.onAdPlayable();
                    }
                } else if (listener != null) {
                    listener.onAdError(new AdError(ERROR_NO_FILL));
                }
            }
        });
    }

    public boolean isAdPlayable() {
        return playable;
    }

    public void playAd(Activity activity) {
        if (!playable || activity.isDestroyed()) {
            return;
        }
        playable = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdStart();
                }
                if (listener != null) {
                    listener.onAdEnd(new AdResult(true, false));
                }
            }
        });
    }
}
