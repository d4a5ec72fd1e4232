/*
 * Drives the IronSource interstitial. The SDK keeps this as one process-wide ad reached through
 * static calls, not as an object owned by this adapter. load records the placement name and points
 * the SDK's single interstitial listener at this adapter. It then either reports an already ready
 * ad at once, or initialises the SDK with affInfo.sdkAppKey and asks for a load. adListener then
 * stamps the request id and time and forwards results and display, close and click events.
 */
package com.beldedor.ads.adapter.interstitial.network;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.beldedor.ads.adapter.LoadCallback;
import com.beldedor.ads.adapter.model.AdNetwork;
import com.beldedor.ads.tool.Logger;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSourceInterstitialAdapter extends BaseInterstitialAdapter {

    /**
     * Needed by IronSource.init; load reports an error instead of initialising while it is null.
     */
    private Activity activity;
    private LoadCallback loadCallback;
    private String placementName;

    /**
     * The show-succeeded and show-failed callbacks are ignored; opened is the display event.
     */
    InterstitialListener adListener = new InterstitialListener() {
        @Override
        public void onInterstitialAdReady() {
            generateRequestId();
            lastLoadTime = System.currentTimeMillis();
            if (loadCallback != null) {
                loadCallback.onLoaded();
            }
        }

        @Override
        public void onInterstitialAdLoadFailed(IronSourceError error) {
            if (loadCallback != null) {
                loadCallback.onError(0);
            }
        }

        @Override
        public void onInterstitialAdOpened() {

            if (listener != null) {
                listener.onDisplayed();
            }
        }

        @Override
        public void onInterstitialAdClosed() {

            if (listener != null) {
                listener.onClosed();
            }
        }

        @Override
        public void onInterstitialAdShowSucceeded() {
        }

        @Override
        public void onInterstitialAdShowFailed(IronSourceError error) {
        }

        @Override
        public void onInterstitialAdClicked() {
            if (listener != null) {
                listener.onClicked();
            }
        }
    };

    /**
     * A non-Activity context makes this cast throw ClassCastException; getInstance checks first
     * and returns null instead.
     */
    public IronSourceInterstitialAdapter(Context context) {
        this.activity = (Activity) context;
    }

    public static IronSourceInterstitialAdapter getInstance(Context context) {
        IronSourceInterstitialAdapter adapter = null;

        if (!(context instanceof Activity)) {
            Logger.error("IronsourceInterstitialAdapter getInstance: context is not activity", null);
        } else {
            adapter = new IronSourceInterstitialAdapter(context);
        }

        return adapter;
    }

    @Override
    public boolean isAdReady() {
        // Readiness is global to the SDK, so an ad loaded through another adapter instance counts
        // here too.
        return IronSource.isInterstitialReady();
    }

    @Override
    public void showAd() {
        if (isAdReady()) {
            // An empty placementName shows the SDK's default placement.
            if (TextUtils.isEmpty(placementName)) {
                IronSource.showInterstitial();
            } else {
                IronSource.showInterstitial(placementName);
            }
        }
    }

    @Override
    public void destroyAd() {
        // Only detaches the process-wide listener; a loaded ad stays in the SDK, so isAdReady can
        // remain true.
        IronSource.removeInterstitialListener();
    }

    @Override
    public String getType() {
        return AdNetwork.IRONSOURCE.getTypeName();
    }

    @Override
    public void load(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;

        // An empty placementId keeps the previous placementName. If none was ever set, showAd uses
        // the default placement.
        if (!TextUtils.isEmpty(affInfo.placementId)) {
            this.placementName = affInfo.placementId;
        }

        // Reached with null only when the adapter was constructed directly with a null context.
        if (activity == null) {
            Logger.error("IronsourceInterstitialAdapter load: context is not activity", null);
            if (this.loadCallback != null) {
                this.loadCallback.onError(0);
            }
            return;
        }

        // When an ad is already ready, load reports success at once with a new request id and
        // skips init and load; the listener still moves to this adapter.
        if (isAdReady()) {
            IronSource.setInterstitialListener(adListener);
            generateRequestId();
            lastLoadTime = System.currentTimeMillis();
            if (loadCallback != null) {
                loadCallback.onLoaded();
            }
        } else {
            IronSource.setInterstitialListener(adListener);
            // init runs on every load that finds no ready ad, followed by a fresh loadInterstitial
            // request.
            IronSource.init(activity, affInfo.sdkAppKey);
            IronSource.loadInterstitial();
        }
    }

    @Override
    public void recycleForPreload() {
    }

    @Override
    public void restoreForPreload() {
    }
}
