// Stand-in for the playable-ad SDK: init records the app id statically; the ads made here load with
// the app id recorded at the time of their load.
package com.beldedor.playablead.app;

import android.content.Context;

public final class BeldedorPlayableRecommendedAd {
    static String appId;

    public static void init(Context context, String id, boolean foreign) {
        appId = id;
    }

    public static BeldedorPlayableRecommendedInterstitialAd newIlAd() {
        return new BeldedorPlayableRecommendedInterstitialAd();
    }

    public static BeldedorPlayableRecommendedRewardAd newRdAd() {
        return new BeldedorPlayableRecommendedRewardAd();
    }
}
