// Stand-in for the playable-ad SDK: an interstitial that loads for a non-empty app id.
package com.beldedor.playablead.app;

import android.content.Context;

public class BeldedorPlayableInterstitialAd extends PlayableAd {
    private final String appId;

    public BeldedorPlayableInterstitialAd(Context context, String appId, boolean foreign) {
        this.appId = appId;
    }

    public void setAdListener(PlayableAdListener listener) {
        this.listener = listener;
    }

    public void setCpApId(String cpApId) {
    }

    public void load() {
        load(appId);
    }
}
