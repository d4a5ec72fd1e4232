/*
 * Adapts a myTarget interstitial. load parses the configured unit id as an integer slot, creates a
 * new ad with the SDK-wide context, attaches the listener and loads it. The loaded flag is set on
 * onLoad and cleared on display, dismiss, no-ad and each new load. Together with the ad object it
 * decides readiness, so an ad counts as ready only between loading and its first display.
 */
package com.beldedor.ads.adapter.interstitial.network;

import com.beldedor.ads.BeldedorAdsSdk;
import com.beldedor.ads.adapter.LoadCallback;
import com.beldedor.ads.adapter.model.AdNetwork;
import com.my.target.ads.InterstitialAd;

public class VkInterstitialAdapter extends BaseInterstitialAdapter {
    private LoadCallback loadCallback;
    private InterstitialAd ad;
    private boolean loaded = false;

    InterstitialAd.InterstitialAdListener adListener = new InterstitialAd.InterstitialAdListener() {
        @Override
        public void onClick(InterstitialAd interstitialAd) {
            if (listener != null) {
                listener.onClicked();
            }
        }

        @Override
        public void onDismiss(InterstitialAd interstitialAd) {
            loaded = false;
            if (listener != null) {
                listener.onClosed();
            }
        }

        @Override
        public void onDisplay(InterstitialAd interstitialAd) {
            // Cleared on display so the same ad is not reported ready again.
            loaded = false;
            if (listener != null) {
                listener.onDisplayed();
            }
        }

        @Override
        public void onLoad(InterstitialAd interstitialAd) {
            loaded = true;
            generateRequestId();
            lastLoadTime = System.currentTimeMillis();
            if (loadCallback != null) {
                loadCallback.onLoaded();
            }
        }

        @Override
        public void onNoAd(String reason, InterstitialAd interstitialAd) {
            loaded = false;
            if (loadCallback != null) {
                loadCallback.onError(0);
            }
        }

        @Override
        public void onVideoCompleted(InterstitialAd interstitialAd) {

        }
    };

    @Override
    public boolean isAdReady() {
        return ad != null && loaded;
    }

    @Override
    public void showAd() {
        if (isAdReady()) {
            ad.show();
        }
    }

    @Override
    public void destroyAd() {
        if (ad != null) {
            // destroy runs before the reference is cleared, after which isAdReady returns false.
            ad.destroy();
            ad = null;
        }
    }

    @Override
    public String getType() {
        return AdNetwork.VK.getTypeName();
    }

    @Override
    public void recycleForPreload() {

    }

    @Override
    public void restoreForPreload() {

    }

    @Override
    public void load(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;

        int slot;
        try {
            // A unit id that is null or not a number, such as "abc", falls back to slot 0 rather
            // than failing the load.
            slot = Integer.parseInt(affInfo.unitId);
        } catch (Throwable t) {
            slot = 0;
        }

        ad = new InterstitialAd(slot, BeldedorAdsSdk.getContext());
        ad.setListener(adListener);
        // Cleared before loading so state left from the previous ad cannot make the new one look
        // ready.
        loaded = false;
        ad.load();
    }
}
