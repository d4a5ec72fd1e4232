// Stand-in for the playable-ad SDK: interstitial ad callbacks.
package com.beldedor.playablead.app;

public interface PlayableAdListener {
    void onAdClicked();

    void onAdClosed();

    void onAdDisplayed();

    void onAdLoadFailed();

    void onAdLoaded();
}
