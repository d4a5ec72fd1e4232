// Stand-in for the playable-ad SDK: a recommended interstitial that loads when init had a non-empty
// app id.
package com.beldedor.playablead.app;

public class BeldedorPlayableRecommendedInterstitialAd extends PlayableAd {

    public void setAdListener(PlayableAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        load(BeldedorPlayableRecommendedAd.appId);
    }
}
