// Stand-in for the GDT SDK: the interstitial ad listener.
package com.qq.e.ads.interstitial;

import com.qq.e.comm.util.AdError;

public abstract class AbstractInterstitialADListener {
    public abstract void onADReceive();

    public abstract void onNoAD(AdError error);

    public abstract void onADOpened();

    public abstract void onADClicked();

    public abstract void onADClosed();
}
