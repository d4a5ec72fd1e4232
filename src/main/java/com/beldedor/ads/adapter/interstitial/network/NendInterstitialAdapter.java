/*
 * Wraps the Nend full-board loader as an interstitial adapter. load builds a loader from the
 * configured spot id and API key. A successful callback stores the returned ad, attaches the
 * shared listener, stamps a request id and load time, and then reports onLoaded. Readiness means
 * only that an ad object is held, so showAd displays it on the Activity captured at construction
 * and destroyAd just drops the reference.
 */
package com.beldedor.ads.adapter.interstitial.network;

import android.app.Activity;
import android.content.Context;

import com.beldedor.ads.BeldedorAdsSdk;
import com.beldedor.ads.adapter.LoadCallback;
import com.beldedor.ads.adapter.model.AdNetwork;
import com.beldedor.ads.tool.Logger;

import net.nend.android.NendAdFullBoard;
import net.nend.android.NendAdFullBoardLoader;

public class NendInterstitialAdapter extends BaseInterstitialAdapter {
    private NendAdFullBoard fullBoard;
    private NendAdFullBoardLoader loader;
    private Activity activity;

    /**
     * Forwards click, dismiss and show events to the inherited listener, skipping each one while
     * no listener is set.
     */
    NendAdFullBoard.FullBoardAdListener adListener = new NendAdFullBoard.FullBoardAdListener() {
        public void onClickAd(NendAdFullBoard fullBoard) {
            if (listener != null) {
                listener.onClicked();
            }
        }

        public void onDismissAd(NendAdFullBoard fullBoard) {
            if (listener != null) {
                listener.onClosed();
            }
        }

        public void onShowAd(NendAdFullBoard fullBoard) {
            if (listener != null) {
                listener.onDisplayed();
            }
        }
    };

    private NendInterstitialAdapter(Context context) {
        // The cast cannot fail, because getInstance checks instanceof Activity before calling this
        // constructor.
        this.activity = (Activity) context;
    }

    /**
     * Logs an error and returns null when the context is not an Activity; otherwise each call
     * builds a new adapter.
     */
    public static NendInterstitialAdapter getInstance(Context context) {
        NendInterstitialAdapter adapter = null;
        if (!(context instanceof Activity)) {
            Logger.error("NendInterstitialAdapter getInstance: context is not activity", null);
        } else {
            adapter = new NendInterstitialAdapter(context);
        }
        return adapter;
    }

    @Override
    public boolean isAdReady() {
        // Stays true after the ad has been shown, since only destroyAd or another successful load
        // changes fullBoard.
        return fullBoard != null;
    }

    @Override
    public void showAd() {
        if (isAdReady()) {
            fullBoard.show(activity);
        }
    }

    @Override
    public void destroyAd() {
        this.fullBoard = null;
    }

    @Override
    public String getType() {
        return AdNetwork.NEND.getTypeName();
    }

    @Override
    public void recycleForPreload() {

    }

    @Override
    public void restoreForPreload() {

    }

    @Override
    public void load(final LoadCallback loadCallback) {
        // Each call replaces the loader and uses the SDK-wide context; the stored Activity is used
        // only for showing.
        loader = new NendAdFullBoardLoader(BeldedorAdsSdk.getContext(), affInfo.spotId, affInfo.apiKey);
        loader.loadAd(new NendAdFullBoardLoader.Callback() {
            @Override
            public void onFailure(NendAdFullBoardLoader.FullBoardAdError fullBoardAdError) {
                if (loadCallback != null) {
                    // Every failure type from the loader is reported as error code 0.
                    loadCallback.onError(0);
                }
            }

            @Override
            public void onSuccess(NendAdFullBoard ad) {
                // The listener is attached before onLoaded is reported, so it is in place for any
                // show that follows.
                fullBoard = ad;
                fullBoard.setAdListener(adListener);
                generateRequestId();
                lastLoadTime = System.currentTimeMillis();
                if (loadCallback != null) {
                    loadCallback.onLoaded();
                }
            }
        });
    }
}
