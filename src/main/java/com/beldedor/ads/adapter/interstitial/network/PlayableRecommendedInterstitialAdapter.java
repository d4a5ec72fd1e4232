/*
 * Adapts the recommended-interstitial variant of the playable ad library. load stores the callback
 * and posts initAndLoad through Helper.runOnMainThread. initAndLoad initializes the library with
 * the app id and the foreign-IP flag, creates an ad object only if none is held, and starts
 * loading. The shared listener reports load outcomes to the callback and display events to the
 * inherited listener. destroyAd only drops the reference, so the next load creates a fresh ad
 * object.
 */
package com.beldedor.ads.adapter.interstitial.network;

import com.beldedor.ads.BeldedorAdsSdk;
import com.beldedor.ads.adapter.LoadCallback;
import com.beldedor.ads.adapter.model.AdNetwork;
import com.beldedor.ads.tool.Helper;
import com.beldedor.playablead.app.BeldedorPlayableRecommendedAd;
import com.beldedor.playablead.app.BeldedorPlayableRecommendedInterstitialAd;
import com.beldedor.playablead.app.PlayableAdListener;

public class PlayableRecommendedInterstitialAdapter extends BaseInterstitialAdapter {
    private BeldedorPlayableRecommendedInterstitialAd playableAd;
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
            playableAd.show();
        }
    }

    @Override
    public void destroyAd() {
        playableAd = null;
    }

    @Override
    public String getType() {
        return AdNetwork.PLAYABLEADS_INNER.getTypeName();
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
        // Any Throwable from init or load inside the posted task is caught and reported as error 0
        // instead of propagating.
        Helper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    initAndLoad();
                } catch (Throwable t) {
                    // Reads the field rather than a captured parameter, so the callback stored by
                    // the latest load call gets the error.
                    if (PlayableRecommendedInterstitialAdapter.this.loadCallback != null) {
                        PlayableRecommendedInterstitialAdapter.this.loadCallback.onError(0);
                    }
                }
            }
        });
    }

    private void initAndLoad() {
        // init runs on every load, even when an ad object is already held.
        BeldedorPlayableRecommendedAd.init(BeldedorAdsSdk.getContext(), affInfo.appId, BeldedorAdsSdk.sIsIpForeign);
        // An existing ad object is reused; a new one comes from newIlAd only after destroyAd has
        // cleared the field.
        if (playableAd == null) {
            playableAd = BeldedorPlayableRecommendedAd.newIlAd();
        }
        playableAd.setAdListener(adListener);
        playableAd.load();
    }
}
