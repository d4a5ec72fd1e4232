package com.beldedor.ads.adapter.interstitial.inner;

public interface InnerInterstitialListener {
    /**
     * 1: the ad data is missing or malformed; 2: the image can't be read or decoded.
     */
    void onError(int code);

    void onLoaded();

    void onDisplayed();

    void onClosed();

    void onClicked();
}
