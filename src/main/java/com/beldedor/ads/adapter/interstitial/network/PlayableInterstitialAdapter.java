/*
 * Adapts the playable interstitial ad library. load builds a new ad from the configured app id and
 * the foreign-IP flag, registers one listener and starts loading. That listener sends load results
 * to the stored LoadCallback, stamping a request id and load time on success, and sends click,
 * close and display events to the inherited listener. Readiness follows the ad object's own
 * isReady.
 */
package com.beldedor.ads.adapter.interstitial.network;

import com.beldedor.ads.BeldedorAdsSdk;
import com.beldedor.ads.adapter.LoadCallback;
import com.beldedor.ads.adapter.model.AdNetwork;
import com.beldedor.playablead.app.BeldedorPlayableInterstitialAd;
import com.beldedor.playablead.app.PlayableAdListener;

public class PlayableInterstitialAdapter extends BaseInterstitialAdapter {
    private BeldedorPlayableInterstitialAd playableAd;
    /**
     * Kept in a field because load results arrive through the shared listener, not through the
     * load call.
     */
    private LoadCallback loadCallback;

    PlayableAdListener adListener = new PlayableAdListener() {
        @Override
        public void onAdClicked() {
            if (listener != null) {
                listener.onClicked();
            }
        }

        @Override
        public void onAdClosed() {
            if (listener != null) {
                listener.onClosed();
            }
        }

        @Override
        public void onAdDisplayed() {
            if (listener != null) {
                listener.onDisplayed();
            }
        }

        @Override
        public void onAdLoadFailed() {
            if (loadCallback != null) {
                loadCallback.onError(0);
            }
        }

        @Override
        public void onAdLoaded() {
            generateRequestId();
            lastLoadTime = System.currentTimeMillis();
            if (loadCallback != null) {
                loadCallback.onLoaded();
            }
        }
    };

    @Override
    public boolean isAdReady() {
        return playableAd != null && playableAd.isReady();
    }

    @Override
    public void showAd() {
        if (isAdReady()) {
            // The configured cpApId is applied on every show, just before display.
            playableAd.setCpApId(affInfo.cpApId);
            playableAd.show();
        }
    }

    @Override
    public void destroyAd() {
        if (playableAd != null) {
            // destroy runs before the reference is cleared, so isAdReady returns false until the
            // next load.
            playableAd.destroy();
            playableAd = null;
        }
    }

    @Override
    public String getType() {
        return AdNetwork.PLAYABLEADS.getTypeName();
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
        // Each call builds a new ad object and overwrites the field.
        playableAd = new BeldedorPlayableInterstitialAd(BeldedorAdsSdk.getContext(), affInfo.appId, BeldedorAdsSdk.sIsIpForeign);
        playableAd.setAdListener(adListener);
        playableAd.load();
    }
}
