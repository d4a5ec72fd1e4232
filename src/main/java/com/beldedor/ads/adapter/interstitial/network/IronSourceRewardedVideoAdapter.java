/*
 * Serves IronSource rewarded videos through the interstitial adapter contract, using the SDK's
 * process-wide rewarded-video state through static calls. load keeps the placement name, then
 * either reports a ready video at once or sets loading, attaches adListener and initialises the
 * SDK. No explicit load call is made; results arrive as availability changes. The loading flag
 * separates a real load failure from an availability drop that happens outside a load.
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
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSourceRewardedVideoAdapter extends BaseInterstitialAdapter {

    private Context context;
    private LoadCallback loadCallback;
    private String placementName;
    /**
     * True from init until the first availability callback; only while it is true does
     * "unavailable" count as a load failure.
     */
    private boolean loading = false;

    RewardedVideoListener adListener = new RewardedVideoListener() {
        @Override
        public void onRewardedVideoAdOpened() {

            if (listener != null) {
                listener.onDisplayed();
            }
        }

        @Override
        public void onRewardedVideoAdClosed() {

            if (listener != null) {
                listener.onClosed();
            }
        }

        @Override
        public void onRewardedVideoAvailabilityChanged(boolean available) {
            // Any availability change to true reports onLoaded with a new request id, even when no
            // load is pending, for example when a video becomes available again later.
            if (available) {
                loading = false;

                generateRequestId();
                lastLoadTime = System.currentTimeMillis();
                if (loadCallback != null) {
                    loadCallback.onLoaded();
                }
            }

            // Example: load sets loading, then the SDK reports false, giving one onError(0) and
            // clearing the flag; a later false with loading cleared is ignored.
            if (loading && !available) {
                loading = false;
                if (loadCallback != null) {
                    loadCallback.onError(0);
                }
            }
        }

        @Override
        public void onRewardedVideoAdStarted() {
        }

        @Override
        public void onRewardedVideoAdEnded() {
        }

        // The reward is not forwarded; this adapter reports only display, click and close.
        @Override
        public void onRewardedVideoAdRewarded(Placement placement) {
        }

        @Override
        public void onRewardedVideoAdShowFailed(IronSourceError error) {
        }

        @Override
        public void onRewardedVideoAdClicked(Placement placement) {
            if (listener != null) {
                listener.onClicked();
            }
        }
    };

    private IronSourceRewardedVideoAdapter(Context context) {
        this.context = context;
    }

    public static IronSourceRewardedVideoAdapter getInstance(Context context) {
        IronSourceRewardedVideoAdapter adapter = null;

        if (!(context instanceof Activity)) {
            Logger.error("IronSourceRewardedVideoAdapter getInstance: context is not activity", null);
        } else {
            adapter = new IronSourceRewardedVideoAdapter(context);
        }

        return adapter;
    }

    @Override
    public boolean isAdReady() {
        // Availability is global to the SDK, not tied to this instance.
        return IronSource.isRewardedVideoAvailable();
    }

    @Override
    public void showAd() {
        if (isAdReady()) {
            if (TextUtils.isEmpty(placementName)) {
                IronSource.showRewardedVideo();
            } else {
                IronSource.showRewardedVideo(placementName);
            }
        }
    }

    @Override
    public void destroyAd() {
        // Only detaches the listener; an available video remains in the SDK.
        IronSource.removeRewardedVideoListener();
    }

    @Override
    public String getType() {
        return AdNetwork.IRONSOURCE.getTypeName();
    }

    @Override
    public void load(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;

        if (!TextUtils.isEmpty(affInfo.placementId)) {
            // An empty placementId keeps the previous placementName. If none was ever set, showAd
            // uses the default placement.
            placementName = affInfo.placementId;
        }

        // getInstance already ensures an Activity; this check keeps the cast in the init call
        // below from failing.
        if (context == null || !(context instanceof Activity)) {
            Logger.error("IronSourceRewardedVideoAdapter load: context is not activity", null);
            if (this.loadCallback != null) {
                this.loadCallback.onError(0);
            }
            return;
        }

        if (isAdReady()) {
            IronSource.setRewardedVideoListener(adListener);
            generateRequestId();
            lastLoadTime = System.currentTimeMillis();
            if (loadCallback != null) {
                loadCallback.onLoaded();
            }
        } else {
            loading = true;
            IronSource.setRewardedVideoListener(adListener);
            // Initialising with the app key is what triggers the availability callbacks that
            // finish this load.
            IronSource.init((Activity) context, affInfo.sdkAppKey);
        }
    }

    @Override
    public void recycleForPreload() {
    }

    @Override
    public void restoreForPreload() {
    }
}
