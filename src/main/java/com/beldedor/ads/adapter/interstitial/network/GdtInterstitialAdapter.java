/*
 * Wraps the GDT InterstitialAD for the interstitial slot. getInstance builds an adapter only from
 * an Activity, because the SDK object is created with that activity and shown as a popup over it.
 * load creates the SDK object once on the main thread, clears loaded and starts a load. adListener
 * then sets loaded, a new request id and lastLoadTime, and forwards the load result and the
 * display, click and close events to the callbacks.
 */
package com.beldedor.ads.adapter.interstitial.network;

import android.app.Activity;
import android.content.Context;

import com.beldedor.ads.adapter.LoadCallback;
import com.beldedor.ads.adapter.model.AdNetwork;
import com.beldedor.ads.tool.Helper;
import com.beldedor.ads.tool.Logger;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.comm.util.AdError;

public class GdtInterstitialAdapter extends BaseInterstitialAdapter {
    private Activity activity;
    private LoadCallback loadCallback;

    private InterstitialAD interstitialAd;
    /**
     * True only between a received ad and the next load call; isAdReady requires it.
     */
    private boolean loaded = false;
    AbstractInterstitialADListener adListener = new AbstractInterstitialADListener() {
        @Override
        public void onADReceive() {
            loaded = true;
            generateRequestId();
            lastLoadTime = System.currentTimeMillis();
            if (loadCallback != null) {
                loadCallback.onLoaded();
            }
        }

        @Override
        public void onNoAD(AdError error) {
            if (loadCallback != null) {
                // The AdError detail is discarded; failures always reach the callback as code 0.
                loadCallback.onError(0);
            }
        }

        @Override
        public void onADOpened() {
            if (listener != null) {
                listener.onDisplayed();
            }
        }

        @Override
        public void onADClicked() {
            if (listener != null) {
                listener.onClicked();
            }
        }

        @Override
        public void onADClosed() {
            if (listener != null) {
                listener.onClosed();
            }
        }
    };

    private GdtInterstitialAdapter(Context context) {
        // The constructor is private, so it is reached only through getInstance, which has already
        // checked the type.
        this.activity = (Activity) context;
    }

    public static GdtInterstitialAdapter getInstance(Context context) {
        GdtInterstitialAdapter adapter = null;

        if (!(context instanceof Activity)) {
            Logger.error("GdtInterstitialAdapter getInstance: context is not activity", null);
        } else {
            adapter = new GdtInterstitialAdapter(context);
        }

        // Returns null for a non-Activity context, so callers must handle null.
        return adapter;
    }

    @Override
    public boolean isAdReady() {
        // A finishing activity makes the ad count as not ready, so showAd then does nothing.
        return (interstitialAd != null && loaded && activity != null && !activity.isFinishing());
    }

    @Override
    public void showAd() {
        if (isAdReady()) {
            interstitialAd.showAsPopupWindow();
        }
    }

    @Override
    public void destroyAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            // Cleared so the next load builds a fresh InterstitialAD with the current affInfo ids.
            interstitialAd = null;
        }
    }

    @Override
    public String getType() {
        return AdNetwork.GDT.getTypeName();
    }

    @Override
    public void load(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;

        Helper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The SDK object is reused across loads, so changes to affInfo.appId or
                // placementId take effect only after destroyAd.
                if (interstitialAd == null) {
                    interstitialAd = new InterstitialAD(activity, affInfo.appId, affInfo.placementId);
                    interstitialAd.setADListener(adListener);
                }
                // Reset before loadAD so isAdReady does not report the previous ad while the new
                // load runs.
                loaded = false;
                interstitialAd.loadAD();
            }
        });
    }

    @Override
    public void recycleForPreload() {
    }

    @Override
    public void restoreForPreload() {
    }
}
