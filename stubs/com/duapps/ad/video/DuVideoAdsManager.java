// Stand-in for the DAP SDK: hands out one video ad per placement id, kept for the process.
package com.duapps.ad.video;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class DuVideoAdsManager {

    private static final Map<Integer, DuVideoAd> ADS = new HashMap<Integer, DuVideoAd>();

    public static synchronized DuVideoAd getVideoAd(Context context, int pid) {
        DuVideoAd videoAd = ADS.get(pid);
        if (videoAd == null) {
            videoAd = new DuVideoAd(pid);
            ADS.put(pid, videoAd);
        }
        return videoAd;
    }
}
