// Stand-in for the YouAppi SDK: no network; init succeeds for a non-empty app key.
package com.youappi.ai.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.youappi.ai.sdk.ads.YAInterstitialAd;

public final class YouAPPi {
    private static YouAPPi instance;

    public static boolean init(Context context, String appKey) {
        if (TextUtils.isEmpty(appKey)) {
            return false;
        }
        if (instance == null) {
            instance = new YouAPPi();
        }
        return true;
    }

    public static YouAPPi getInstance() {
        return instance;
    }

    public YAInterstitialAd interstitialAd(String placementId) {
        return new YAInterstitialAd(placementId);
    }
}
