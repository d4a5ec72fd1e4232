package com.beldedor.ads.adapter.video;

/**
 * Told whether the server passed an ad check, with the check's fn.
 */
public interface RewardVideoAdCheckListener {
    void onSuccess(String fn);

    void onFailed(String fn);
}
