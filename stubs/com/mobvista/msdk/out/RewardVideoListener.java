// Stand-in for the Mobvista SDK: the reward video listener.
package com.mobvista.msdk.out;

public interface RewardVideoListener {
    void onVideoLoadSuccess(String unitId);

    void onVideoLoadFail(String errorMsg);

    void onAdShow();

    void onShowFail(String errorMsg);

    void onVideoAdClicked(String unitId);

    void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount);
}
