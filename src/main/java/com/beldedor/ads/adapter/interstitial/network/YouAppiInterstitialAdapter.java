/*
 * Adapts a YouAppi interstitial placement. load stores the callback and placement id, then posts a
 * task that initializes YouAppi with the app key. If that succeeds, the task creates an ad for the
 * placement, attaches the listener and loads it. Listener events are matched against the stored
 * placement id, and card show, click and close drive the inherited listener. isAdReady and showAd
 * catch every Throwable, turning it into false or doing nothing.
 */
package com.beldedor.ads.adapter.interstitial.network;

import android.content.Context;

import com.beldedor.ads.adapter.LoadCallback;
import com.beldedor.ads.adapter.model.AdNetwork;
import com.beldedor.ads.tool.Helper;
import com.youappi.ai.sdk.YAErrorCode;
import com.youappi.ai.sdk.YouAPPi;
import com.youappi.ai.sdk.ads.YAInterstitialAd;

public class YouAppiInterstitialAdapter extends BaseInterstitialAdapter {
    private String placementId;
    private LoadCallback loadCallback;
    private YAInterstitialAd ad;


    private Context context;

    public YouAppiInterstitialAdapter(Context context) {
        this.context = context;
    }

    YAInterstitialAd.InterstitialAdListener adListener = new YAInterstitialAd.InterstitialAdListener() {
        // Ad start and end events are not forwarded; display and close come from the card events
        // below.
        @Override
        public void onAdEnded(String pid) {

        }

        @Override
        public void onAdStarted(String pid) {

        }

        @Override
        public void onCardClick(String pid) {
            // A card click is reported as a click followed at once by a close.
            if (pid.equals(placementId) && listener != null) {
                listener.onClicked();
                listener.onClosed();
            }
        }

        @Override
        public void onCardClose(String pid) {
            if (pid.equals(placementId) && listener != null) {
                listener.onClosed();
            }
        }

        @Override
        public void onCardShow(String pid) {
            if (pid.equals(placementId) && listener != null) {
                listener.onDisplayed();
            }
        }

        @Override
        public void onLoadFailure(String pid, YAErrorCode yaErrorCode, Exception e) {
            if (pid.equals(placementId) && loadCallback != null) {
                loadCallback.onError(0);
            }
        }

        @Override
        public void onLoadSuccess(String pid) {
            if (pid.equals(placementId)) {
                generateRequestId();
                lastLoadTime = System.currentTimeMillis();
                if (loadCallback != null) {
                    loadCallback.onLoaded();
                }
            }
        }

        @Override
        public void onShowFailure(String pid, YAErrorCode yaErrorCode, Exception e) {
        }
    };

    @Override
    public boolean isAdReady() {
        // Needs the YouAppi singleton, an ad object and that ad's own availability; any Throwable
        // yields false.
        try{
            return YouAPPi.getInstance() != null && ad != null && ad.isAvailable();
        }catch (Throwable t){
            return false;
        }
    }

    @Override
    public void showAd() {
        try {
            if (isAdReady()) {
                ad.show();
            }
        } catch (Throwable t) {
        }
    }

    @Override
    public void destroyAd() {
    }

    @Override
    public String getType() {
        return AdNetwork.YOUAPPI.getTypeName();
    }

    @Override
    public void recycleForPreload() {
    }

    @Override
    public void restoreForPreload() {
    }

    @Override
    public void load(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
        // Read before the task is posted, so listener events compare against this load's
        // placement.
        placementId = getAffInfo().placementId;
        Helper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The ad is created and loaded only when init returns true. A false result or
                    // a throw ends the load here with error 0.
                    if (YouAPPi.init(context, getAffInfo().appKey)) {
                        // Each successful init creates a new ad object for the placement and
                        // replaces the field.
                        ad = YouAPPi.getInstance().interstitialAd(placementId);
                        ad.setInterstitialAdListener(adListener);
                        ad.load();
                    } else if (YouAppiInterstitialAdapter.this.loadCallback != null) {
                        YouAppiInterstitialAdapter.this.loadCallback.onError(0);
                    }
                } catch (Throwable t) {
                    if (YouAppiInterstitialAdapter.this.loadCallback != null) {
                        YouAppiInterstitialAdapter.this.loadCallback.onError(0);
                    }
                }
            }
        });
    }
}
