/*
 * Adapts the SDK's own InnerInterstitialAd, fed from affInfo.adData, to the interstitial adapter
 * contract. Every load builds a fresh InnerInterstitialAd with the current placement and data,
 * then wires its listener. Load results go to the given callback, and display, close and click
 * events go to the shared listener. Only then does it start the load.
 */
package com.beldedor.ads.adapter.interstitial.network;

import com.beldedor.ads.BeldedorAdsSdk;
import com.beldedor.ads.adapter.LoadCallback;
import com.beldedor.ads.adapter.model.AdNetwork;
import com.beldedor.ads.adapter.interstitial.inner.InnerInterstitialAd;
import com.beldedor.ads.adapter.interstitial.inner.InnerInterstitialListener;

public class InnerInterstitialAdapter extends BaseInterstitialAdapter {

    private InnerInterstitialAd innerAd;

    @Override
    public boolean isAdReady() {
        return innerAd != null && innerAd.isReady();
    }

    @Override
    public void showAd() {
        if (isAdReady()) {
            // The request id made at load is passed to show, tying the display to that load.
            innerAd.show(getRequestId());
        }
    }

    @Override
    public void destroyAd() {
        if (innerAd != null) {
            innerAd.destroy();
            innerAd = null;
        }
    }

    @Override
    public String getType() {
        return AdNetwork.INNER.getTypeName();
    }

    @Override
    public void load(final LoadCallback callback) {
        // Runs on the caller's thread, unlike the adapters that post to the main thread, and
        // replaces innerAd on each call.
        innerAd = new InnerInterstitialAd(BeldedorAdsSdk.getContext());
        // The placement must be set through setPlacement before load; otherwise null is passed on.
        innerAd.setPlacement(placement);
        innerAd.setAdData(affInfo.adData);
        innerAd.setListener(new InnerInterstitialListener() {
            @Override
            public void onError(int code) {
                if (callback != null) {
                    // The inner ad's error code is passed through unchanged, whereas the other
                    // adapters always report 0.
                    callback.onError(code);
                }
            }

            @Override
            public void onLoaded() {
                generateRequestId();
                lastLoadTime = System.currentTimeMillis();
                if (callback != null) {
                    callback.onLoaded();
                }
            }

            @Override
            public void onDisplayed() {
                if (listener != null) {
                    listener.onDisplayed();
                }
            }

            @Override
            public void onClosed() {
                if (listener != null) {
                    listener.onClosed();
                }
            }

            @Override
            public void onClicked() {
                if (listener != null) {
                    listener.onClicked();
                }
            }
        });
        innerAd.load();
    }

    @Override
    public void recycleForPreload() {
    }

    @Override
    public void restoreForPreload() {
    }
}
