// Stand-in for the GDT SDK: no network; loads succeed for a non-empty placement id, and a shown ad
// reports opened then closed.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

public class InterstitialAD {
    private final String placementId;
    private AbstractInterstitialADListener listener;
    private boolean loaded;

    public InterstitialAD(Activity activity, String appId, String placementId) {
        this.placementId = placementId;
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        final boolean ok = !TextUtils.isEmpty(placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = ok;
                if (listener == null) {
                    return;
                }
                if (ok) {
                    listener.onADReceive();
                } else {
                    listener.onNoAD(new AdError());
                }
            }
        });
    }

    public void showAsPopupWindow() {
        if (!loaded) {
            return;
        }
        loaded = false;
        // This stub shows no popup window. Opened and closed are delivered back to back. The GDT
        // SDK reports closed only when the user dismisses the popup.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onADOpened();
                    listener.onADClosed();
                }
            }
        });
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }
}
