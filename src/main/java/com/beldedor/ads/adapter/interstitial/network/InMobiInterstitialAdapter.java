/*
 * Wraps InMobiInterstitial for the interstitial slot. On each load, on the main thread, it
 * initialises the InMobi SDK with affInfo.accountId and builds a new InMobiInterstitial for the
 * numeric placement id, replacing any previous one. adListener turns SDK callbacks into load
 * results and display, close and click events. Readiness is asked of the SDK object itself, so
 * lastLoadTime matters only to the cache-time check in isValid.
 */
package com.beldedor.ads.adapter.interstitial.network;

import com.beldedor.ads.BeldedorAdsSdk;
import com.beldedor.ads.adapter.LoadCallback;
import com.beldedor.ads.adapter.model.AdNetwork;
import com.beldedor.ads.tool.Helper;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;

import java.util.Map;

public class InMobiInterstitialAdapter extends BaseInterstitialAdapter {
    private InMobiInterstitial interstitialAd;
    private LoadCallback loadCallback;

    /**
     * onUserLeftApplication is treated as the click event. The received, will-display,
     * display-failed, reward and interaction callbacks do nothing.
     */
    InMobiInterstitial.InterstitialAdListener2 adListener = new InMobiInterstitial.InterstitialAdListener2() {
        @Override
        public void onAdLoadSucceeded(InMobiInterstitial ad) {
            // The request id and time are stamped only on load success, not on onAdReceived.
            generateRequestId();
            lastLoadTime = System.currentTimeMillis();
            if (loadCallback != null) {
                loadCallback.onLoaded();
            }
        }

        @Override
        public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) {
            if (loadCallback != null) {
                // The request status is discarded; failures always reach the callback as code 0.
                loadCallback.onError(0);
            }
        }

        @Override
        public void onAdReceived(InMobiInterstitial ad) {
        }

        @Override
        public void onAdDisplayed(InMobiInterstitial ad) {
            if (listener != null) {
                listener.onDisplayed();
            }
        }

        @Override
        public void onAdWillDisplay(InMobiInterstitial ad) {
        }

        @Override
        public void onAdDisplayFailed(InMobiInterstitial ad) {
        }

        @Override
        public void onAdDismissed(InMobiInterstitial ad) {
            if (listener != null) {
                listener.onClosed();
            }
        }

        @Override
        public void onUserLeftApplication(InMobiInterstitial ad) {
            if (listener != null) {
                listener.onClicked();
            }
        }

        @Override
        public void onAdRewardActionCompleted(InMobiInterstitial ad, Map<Object, Object> rewards) {
        }

        @Override
        public void onAdInteraction(InMobiInterstitial ad, Map<Object, Object> params) {
        }
    };

    private void loadAd() {
        // If placementId is not a number, for example "abc", the parse fails and 0 is passed to
        // the SDK.
        long placementId = 0L;
        try {
            placementId = Long.parseLong(affInfo.placementId);
        } catch (Throwable e) {

        }
        InMobiSdk.init(BeldedorAdsSdk.getContext(), affInfo.accountId);
        // A new object is made on every load and replaces the field; the listener is passed in at
        // construction.
        interstitialAd = new InMobiInterstitial(BeldedorAdsSdk.getContext(), placementId, adListener);
        interstitialAd.load();
    }

    @Override
    public boolean isAdReady() {
        return (interstitialAd != null && interstitialAd.isReady());
    }

    @Override
    public void showAd() {
        if (isAdReady()) {
            interstitialAd.show();
        }
    }

    @Override
    public void destroyAd() {
        if (interstitialAd != null) {
            // Clearing the listener stops late callbacks from the dropped ad from reaching this
            // adapter.
            interstitialAd.setInterstitialAdListener(null);
            interstitialAd = null;
        }
    }

    @Override
    public String getType() {
        return AdNetwork.INMOBI.getTypeName();
    }

    @Override
    public void load(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;

        Helper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Exceptions from init, the constructor or load become onError(0) instead of
                // escaping the main-thread runnable.
                try {
                    loadAd();
                } catch (Throwable t) {
                    if (InMobiInterstitialAdapter.this.loadCallback != null) {
                        InMobiInterstitialAdapter.this.loadCallback.onError(0);
                    }
                }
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
