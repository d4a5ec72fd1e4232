// Stand-in for the DAP SDK: listener of a video ad.
package com.duapps.ad.video;

import com.duapps.ad.AdError;

public interface DuVideoAdListener {

    void onAdStart();

    void onAdEnd(AdResult adResult);

    void onAdError(AdError adError);

    void onAdPlayable();
}
