/*
 * Receives a reward video's open, close, click and reward events during a show.
 */
package com.beldedor.ads.adapter.video;

public interface RewardVideoListener {
    void onRewardedVideoAdOpened();

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdClick();

    void onRewardedVideoAdRewarded();
}
