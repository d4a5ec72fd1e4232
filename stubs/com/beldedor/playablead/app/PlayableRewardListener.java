// Stand-in for the playable-ad SDK: reward ad callbacks.
package com.beldedor.playablead.app;

public interface PlayableRewardListener extends PlayableAdListener {
    void onAdReward();

    void onAdNoReward(String reason);
}
