/*
 * Bridges a reward-video SDK that exposes static calls to RewardVideoAdapter, as a single instance
 * holding the latest Activity. The first load configures the SDK with the publish id and registers
 * one listener for the whole process. Later loads report success at once only when the SDK is
 * configured, the listener is registered and an ad is ready. The listener reads loadCallback
 * through the instance, so the newest callback receives onAdReady and SDK errors, while playback
 * events go to the reward listener.
 */
package com.beldedor.ads.adapter.video.reward;

import android.app.Activity;
import android.content.Context;

import com.beldedor.ads.adapter.LoadCallback;
import com.beldedor.ads.adapter.model.AdNetwork;
import com.beldedor.ads.tool.Logger;

import mobi.oneway.sdk.OWRewardedAd;
import mobi.oneway.sdk.OWRewardedAdListener;
import mobi.oneway.sdk.OnewayAdCloseType;
import mobi.oneway.sdk.OnewaySdk;
import mobi.oneway.sdk.OnewaySdkError;

public class OnewayRewardVideoAdapter extends RewardVideoAdapter {
    private static OnewayRewardVideoAdapter instance;
    private Context context;
    private LoadCallback loadCallback;

    private OnewayRewardVideoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns null for a non-Activity context, because configure and show cast the stored context.
     * The latest Activity passed replaces the stored one.
     */
    public static OnewayRewardVideoAdapter getInstance(Context context) {
        if(!(context instanceof Activity)){
            Logger.error("OnewayRewardVideoAdapter getInstance: context is not activity", null);
            return null;
        }
        if (instance == null) {
            synchronized (OnewayRewardVideoAdapter.class) {
                if (instance == null) instance = new OnewayRewardVideoAdapter(context);
            }
        }
        instance.context = context;
        return instance;
    }

    /**
     * Readiness is a static SDK query, so it does not depend on this instance's state.
     */
    public boolean isReady() {
        return OWRewardedAd.isReady();
    }

    public void show() {
        if (context == null) return;
        if (isReady()) {
            OWRewardedAd.show((Activity) context);
        }
    }

    /**
     * Nothing is released here: the SDK state is static and the listener stays registered.
     */
    public void destroy() {

    }

    public String getType() {
        return AdNetwork.ONEWAY.getTypeName();
    }

    /**
     * Static, so the listener is registered at most once per process.
     */
    private static boolean initialized;

    public void load(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
        // Without affInfo there is no publish id, so load returns without calling back.
        if(affInfo == null)return;
        // All three checks must pass to report success synchronously; otherwise the code falls
        // through to setup.
        if (OnewaySdk.isConfigured() && initialized && isReady()) {
            generateRequestId();
            lastLoadTime = System.currentTimeMillis();
            if (loadCallback != null) loadCallback.onLoaded();
            return;
        }
        if (!OnewaySdk.isConfigured()) {
            OnewaySdk.configure((Activity)context, affInfo.publishId);
        }
        // Once initialized, a load that finds no ready ad neither registers again nor requests an
        // ad, so the caller waits for the next onAdReady or SDK error.
        if (!initialized) {
            initialized = true;
            OWRewardedAd.init(new OWRewardedAdListener() {
                @Override
                public void onAdReady() {
                    generateRequestId();
                    lastLoadTime = System.currentTimeMillis();
                    if(OnewayRewardVideoAdapter.this.loadCallback != null)
                        OnewayRewardVideoAdapter.this.loadCallback.onLoaded();
                }

                @Override
                public void onAdClose(String tag, OnewayAdCloseType closeType) {
                    // Reward is raised before closed, and only when the close type is COMPLETED.
                    if (closeType == OnewayAdCloseType.COMPLETED && rewardListener != null)
                        rewardListener.onRewardedVideoAdRewarded();
                    if (rewardListener != null) rewardListener.onRewardedVideoAdClosed();
                }

                @Override
                public void onSdkError(OnewaySdkError error, String message) {
                    // Every SDK error reaches the load callback as -1, including errors raised
                    // after loading.
                    if (OnewayRewardVideoAdapter.this.loadCallback != null)
                        OnewayRewardVideoAdapter.this.loadCallback.onError(-1);
                }

                @Override
                public void onAdShow(String tag) {
                    if (rewardListener != null) rewardListener.onRewardedVideoAdOpened();
                }

                @Override
                public void onAdClick(String tag) {
                    if (rewardListener != null) rewardListener.onRewardedVideoAdClick();
                }
            });
        }
    }

    @Override
    public void recycleForPreload() {
    }

    @Override
    public void restoreForPreload() {
    }
}
