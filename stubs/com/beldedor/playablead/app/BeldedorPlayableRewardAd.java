// Stand-in for the playable-ad SDK: one shared reward ad, keyed by the latest placement key; it
// loads for a non-empty key.
package com.beldedor.playablead.app;

import android.content.Context;

public class BeldedorPlayableRewardAd extends PlayableAd {
    private static BeldedorPlayableRewardAd instance;

    private String placementKey;

    public static BeldedorPlayableRewardAd getInstance(Context context, String placementKey, boolean foreign) {
        if (instance == null) {
            instance = new BeldedorPlayableRewardAd();
        }
        instance.placementKey = placementKey;
        return instance;
    }

    public void setAdListener(PlayableRewardListener listener) {
        this.listener = listener;
    }

    public void setDebug(boolean debug) {
    }

    public void load() {
        load(placementKey);
    }
}
