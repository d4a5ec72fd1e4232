/*
 * Adapts the DAP video SDK to RewardVideoAdapter, with one adapter shared by the whole process.
 * load checks for an Activity context. It then initialises both SDK entry points on the main
 * thread, asks the manager for a video ad by numeric placement and starts loading it with the
 * shared listener. The listener turns the SDK's playable and error events into calls on the
 * LoadCallback stored by the latest load, and its start and end events into rewardListener calls.
 * isReady and show need both a playable ad and an Activity, because playAd is given the stored
 * context cast to Activity.
 */
package com.beldedor.ads.adapter.video.reward;

import android.app.Activity;
import android.content.Context;

import com.beldedor.ads.BeldedorAdsSdk;
import com.beldedor.ads.adapter.LoadCallback;
import com.beldedor.ads.adapter.model.AdNetwork;
import com.beldedor.ads.tool.Helper;
import com.beldedor.ads.tool.Logger;
import com.duapps.ad.AdError;
import com.duapps.ad.base.DuAdNetwork;
import com.duapps.ad.video.AdResult;
import com.duapps.ad.video.DuVideoAd;
import com.duapps.ad.video.DuVideoAdListener;
import com.duapps.ad.video.DuVideoAdSDK;
import com.duapps.ad.video.DuVideoAdsManager;

/**
 * Reward video adapter for the DAP network. One instance is shared per process, and it keeps the
 * context passed by the latest getInstance.
 */
public class DapRewardVideoAdapter extends RewardVideoAdapter {

    private static DapRewardVideoAdapter instance;
    private Context context;
    private DuVideoAd videoAd;
    private LoadCallback loadCallback;

    private DapRewardVideoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns null for a non-Activity context. Once the instance exists, a later Activity
     * replaces the stored one.
     */
    public static DapRewardVideoAdapter getInstance(Context context) {
        if (!(context instanceof Activity)) {
            Logger.error("DapRewardVideoAdapter getInstance: context is not activity", null);
            return null;
        }
        if (instance == null) {
            synchronized (DapRewardVideoAdapter.class) {
                if (null == instance) {
                    instance = new DapRewardVideoAdapter(context);
                }
            }
        }
        // This runs on every call, not just the first, so show plays into the Activity most
        // recently passed here.
        instance.context = context;
        return instance;
    }

    @Override
    public String getType() {
        return AdNetwork.DAP.getTypeName();
    }

    @Override
    public void load(final LoadCallback loadCallback) {
        // The callback is stored before the context check, so the error path and later listener
        // events report to this caller.
        this.loadCallback = loadCallback;
        if (context == null || !(context instanceof Activity)) {
            Logger.error("DapRewardVideoAdapter load: context is not activity", null);
            if (this.loadCallback != null) {
                this.loadCallback.onError(0);
            }
            return;
        }
        // The SDK work runs on the main thread, and any Throwable from init or load is reported as
        // onError(0) instead of escaping the runnable.
        Helper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    initAndLoad();
                } catch (Throwable throwable) {
                    if (DapRewardVideoAdapter.this.loadCallback != null) {
                        DapRewardVideoAdapter.this.loadCallback.onError(0);
                    }
                }
            }
        });
    }

    private void initAndLoad() {
        // Both SDKs are initialised on every load with the app-wide context from BeldedorAdsSdk,
        // not with the Activity.
        DuAdNetwork.init(BeldedorAdsSdk.getContext(), affInfo.appKey);
        DuVideoAdSDK.init(BeldedorAdsSdk.getContext(), affInfo.appKey);

        // A placementId that is not a decimal integer, such as "abc" or null, leaves pid at 0
        // rather than failing the load.
        int pid = 0;
        try {
            pid = Integer.parseInt(affInfo.placementId);
        } catch (Throwable throwable) {
        }

        videoAd = DuVideoAdsManager.getVideoAd(BeldedorAdsSdk.getContext(), pid);
        videoAd.setListener(listener);
        videoAd.load();
    }

    @Override
    public boolean isReady() {
        // The Activity check matters because show casts context to Activity.
        return videoAd != null && videoAd.isAdPlayable() && context != null && context instanceof Activity;
    }

    @Override
    public void show() {
        if (isReady()) {
            videoAd.playAd((Activity) context);
        }
    }

    @Override
    public void destroy() {
        if (videoAd != null) {
            // Only the listener is detached and videoAd stays referenced, so later SDK events no
            // longer reach the callbacks.
            videoAd.clearListener();
        }
    }

    @Override
    public void recycleForPreload() {
    }

    @Override
    public void restoreForPreload() {
    }

    DuVideoAdListener listener = new DuVideoAdListener() {
        @Override
        public void onAdStart() {
            if (rewardListener != null) {
                rewardListener.onRewardedVideoAdOpened();
            }
        }

        @Override
        public void onAdEnd(AdResult adResult) {
            // Events are sent in the order click, reward, close, so a view that was both clicked
            // and successful fires all three.
            if (adResult.isCallToActionClicked() && rewardListener != null) {
                rewardListener.onRewardedVideoAdClick();
            }
            if (adResult.isSuccessfulView() && rewardListener != null) {
                rewardListener.onRewardedVideoAdRewarded();
            }

            if (rewardListener != null) {
                rewardListener.onRewardedVideoAdClosed();
            }
        }

        @Override
        public void onAdError(AdError adError) {
            if (DapRewardVideoAdapter.this.loadCallback != null) {
                loadCallback.onError(adError.getErrorCode());
            }
        }

        @Override
        public void onAdPlayable() {
            // A fresh request id and load time are recorded before the caller hears onLoaded.
            generateRequestId();
            DapRewardVideoAdapter.this.lastLoadTime = System.currentTimeMillis();
            if (DapRewardVideoAdapter.this.loadCallback != null) {
                loadCallback.onLoaded();
            }
        }
    };
}
