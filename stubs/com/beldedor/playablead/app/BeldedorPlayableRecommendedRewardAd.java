// Stand-in for the playable-ad SDK: a recommended reward ad that loads when init had a non-empty
// app id.
package com.beldedor.playablead.app;

public class BeldedorPlayableRecommendedRewardAd extends PlayableAd {

    public void setAdListener(PlayableRewardListener listener) {
        this.listener = listener;
    }

    public void load() {
        load(BeldedorPlayableRecommendedAd.appId);
    }
}
