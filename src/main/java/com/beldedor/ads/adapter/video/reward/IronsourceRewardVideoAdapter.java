/*
 * Adapts the process-wide IronSource rewarded video API to RewardVideoAdapter. load either reports
 * at once when IronSource already has a video, or initialises IronSource with the stored Activity
 * and appKey. In both cases it installs this adapter's listener as the global rewarded video
 * listener. Results arrive through availability changes: true reports a load, and false reports an
 * error only while a load is pending. isReady and show go straight to IronSource, and show uses
 * the placement name when one was configured.
 */
package com.beldedor.ads.adapter.video.reward;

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

public class IronsourceRewardVideoAdapter extends RewardVideoAdapter {

    private static IronsourceRewardVideoAdapter instance;
    private Context context;
    private LoadCallback loadCallback;
    /**
     * Set only by the init path of load, it lets an unavailable event count as a failure of that
     * load rather than a routine change.
     */
    private boolean loading = false;
    private String placementName;

    public IronsourceRewardVideoAdapter(Context context) {
        this.context = context;
    }

    /**
     * The context from the first successful call stays; later Activities are checked but not
     * stored.
     */
    public static IronsourceRewardVideoAdapter getInstance(Context context) {
        if (!(context instanceof Activity)) {
            Logger.error("IronsourceRewardVideoAdapter getInstance: context is not activity", null);
            return null;
        }
        if (instance == null) {
            synchronized (IronsourceRewardVideoAdapter.class) {
                if (null == instance) {
                    instance = new IronsourceRewardVideoAdapter(context);
                }
            }
        }
        return instance;
    }

    @Override
    public String getType() {
        return AdNetwork.IRONSOURCE.getTypeName();
    }

    @Override
    public void load(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
        // An empty placementId keeps whatever name an earlier load stored, which may be none.
        if (!TextUtils.isEmpty(affInfo.placementId)) {
            placementName = affInfo.placementId;
        }
        if (context == null || !(context instanceof Activity)) {
            Logger.error("IronsourceRewardVideoAdapter load: context is not activity", null);
            if (this.loadCallback != null) {
                this.loadCallback.onError(0);
            }
            return;
        }
        // If a video is already available, init is skipped and the caller is told it loaded at
        // once, with a fresh request id; the listener still moves to this adapter.
        if (isReady()) {
            IronSource.setRewardedVideoListener(listener);
            generateRequestId();
            lastLoadTime = System.currentTimeMillis();
            if (loadCallback != null) {
                loadCallback.onLoaded();
            }
        } else {
            loading = true;
            IronSource.setRewardedVideoListener(listener);
            // init is called on each load that finds no video, not only the first.
            IronSource.init((Activity) context, affInfo.appKey);
        }
    }

    @Override
    public boolean isReady() {
        // This reflects IronSource's global state, so it can be true before any load on this
        // adapter.
        return IronSource.isRewardedVideoAvailable();
    }

    @Override
    public void show() {
        if (isReady()) {
            if (TextUtils.isEmpty(placementName)) {
                IronSource.showRewardedVideo();
            } else {
                IronSource.showRewardedVideo(placementName);
            }
        }
    }

    @Override
    public void destroy() {
    }

    @Override
    public void recycleForPreload() {
    }

    @Override
    public void restoreForPreload() {
    }

    RewardedVideoListener listener = new RewardedVideoListener() {
        @Override
        public void onRewardedVideoAdOpened() {
            if (rewardListener != null) {
                rewardListener.onRewardedVideoAdOpened();
            }
        }

        @Override
        public void onRewardedVideoAdClosed() {
            if (rewardListener != null) {
                rewardListener.onRewardedVideoAdClosed();
            }
        }

        @Override
        public void onRewardedVideoAvailabilityChanged(boolean available) {
            // Every available event reports onLoaded with a new request id, including events that
            // arrive when no load is pending.
            if (available) {
                loading = false;
                generateRequestId();
                IronsourceRewardVideoAdapter.this.lastLoadTime = System.currentTimeMillis();
                if (loadCallback != null) {
                    loadCallback.onLoaded();
                }
            }
            // Example: with loading true, an unavailable event gives onError(0) once and clears
            // loading; with loading already false, an unavailable event is ignored.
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
        public void onRewardedVideoAdRewarded(Placement placement) {
            // The Placement argument is not passed on; each reward event triggers one
            // onRewardedVideoAdRewarded.
            if (rewardListener != null) {
                rewardListener.onRewardedVideoAdRewarded();
            }
        }

        @Override
        public void onRewardedVideoAdShowFailed(IronSourceError error) {
        }

        @Override
        public void onRewardedVideoAdClicked(Placement placement) {
            if (rewardListener != null) {
                rewardListener.onRewardedVideoAdClick();
            }
        }

        @Override
        public void onRewardedVideoAdEnded() {
        }
    };
}
