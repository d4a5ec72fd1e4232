/*
 * Receives an interstitial's display, close and click events once it is shown.
 */
package com.beldedor.ads.adapter.interstitial;

public interface InterstitialListener {
    void onDisplayed();

    void onClosed();

    void onClicked();
}
