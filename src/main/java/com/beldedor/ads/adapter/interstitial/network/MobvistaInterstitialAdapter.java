/*
 * Runs Mobvista reward videos in the interstitial slot through one MVRewardVideoHandler per
 * adapter, created on the first load for affInfo.unitId. load returns early while a load is
 * pending and fails when the context is not an Activity. It reports a ready video at once;
 * otherwise it sets loading and, on the main thread, initialises the SDK and asks the handler to
 * load. adListener clears loading on success or failure, so the flag blocks duplicate loads and
 * must be released by a callback, a thrown error or resetLoading.
 */
package com.beldedor.ads.adapter.interstitial.network;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.beldedor.ads.BeldedorAdsSdk;
import com.beldedor.ads.adapter.LoadCallback;
import com.beldedor.ads.adapter.model.AdNetwork;
import com.beldedor.ads.tool.Helper;
import com.beldedor.ads.tool.Logger;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.MVRewardVideoHandler;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.mobvista.msdk.out.RewardVideoListener;

import java.util.Map;

/**
 * Loads Mobvista reward videos for the interstitial slot. Load success and click callbacks are
 * matched against affInfo.unitId, so events for other units are ignored.
 */
public class MobvistaInterstitialAdapter extends BaseInterstitialAdapter {
    private Context context;
    private LoadCallback loadCallback;
    private MVRewardVideoHandler rewardVideoHandler;
    /**
     * Blocks overlapping loads; while it is true, load only stores the newest callback and
     * returns.
     */
    private boolean loading;
    RewardVideoListener adListener = new RewardVideoListener() {

        @Override
        public void onVideoLoadSuccess(String placementId) {
            if (placementId.equals(affInfo.unitId)) {
                // The request id and time are stamped before onLoaded, so the callback already
                // sees the new values.
                generateRequestId();
                lastLoadTime = System.currentTimeMillis();

                loading = false;
                if (loadCallback != null) {
                    loadCallback.onLoaded();
                }
            }
        }

        @Override
        public void onVideoLoadFail(String error) {
            // The handler belongs to this unit, so every fail clears loading and reports.
            loading = false;
            if (loadCallback != null) {
                loadCallback.onError(0);
            }
        }

        @Override
        public void onAdShow() {
            if (listener != null) {
                listener.onDisplayed();
            }
        }

        // Show failures are not forwarded, so the listener gets neither a display nor a close
        // event for them.
        @Override
        public void onShowFail(String error) {

        }

        @Override
        public void onVideoAdClicked(String placementId) {
            if (placementId.equals(affInfo.unitId)) {
                if (listener != null) {
                    listener.onClicked();
                }
            }
        }

        @Override
        public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {
            // Close is forwarded whether or not the video was watched to the end; the reward name
            // and amount are dropped.
            if (listener != null) {
                listener.onClosed();
            }
        }
    };

    private MobvistaInterstitialAdapter(Context context) {
        this.context = context;
    }

    public static MobvistaInterstitialAdapter getInstance(Context context) {
        MobvistaInterstitialAdapter adapter = null;

        if (!(context instanceof Activity)) {
            Logger.error("MobvistaInterstitialAdapter getInstance: context is not activity", null);
        } else {
            adapter = new MobvistaInterstitialAdapter(context);
        }

        return adapter;
    }

    private void loadAd() {
        MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
        Map<String, String> config = sdk.getMVConfigurationMap(affInfo.appId, affInfo.appKey);
        // When the SDK knows a manifest package name, it overrides applicationID in the config
        // built from appId and appKey.
        if (!TextUtils.isEmpty(BeldedorAdsSdk.getManifestPackageName())) {
            config.put("applicationID", BeldedorAdsSdk.getManifestPackageName());
        }
        // The SDK is initialised with the application context on every real load.
        sdk.init(config, context.getApplicationContext());
        // The handler is created once, so a later change to affInfo.unitId takes effect only after
        // destroyAd.
        if (rewardVideoHandler == null) {
            rewardVideoHandler = new MVRewardVideoHandler((Activity) context, affInfo.unitId);
        }
        // The listener is reattached on each load because destroyAd clears it.
        rewardVideoHandler.setRewardVideoListener(adListener);
        rewardVideoHandler.load();
    }

    @Override
    public boolean isAdReady() {
        return rewardVideoHandler != null && rewardVideoHandler.isReady();
    }

    @Override
    public void showAd() {
        if (isAdReady()) {
            // affInfo.rewardId selects the reward passed to show.
            rewardVideoHandler.show(affInfo.rewardId);
        }
    }

    @Override
    public void destroyAd() {
        if (rewardVideoHandler != null) {
            rewardVideoHandler.setRewardVideoListener(null);
            // Cleared so the next load builds a new handler for the current unitId.
            rewardVideoHandler = null;
        }
    }

    @Override
    public String getType() {
        return AdNetwork.MOBVISTA.getTypeName();
    }

    @Override
    public void load(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
        // Example: a second load call while the first is pending returns here, but the second
        // callback has already replaced the first, so only it gets the result.
        if (loading) {
            return;
        }

        if (context == null || !(context instanceof Activity)) {
            Logger.error("MobvistaInterstitialAdapter load: context is not activity", null);
            if (this.loadCallback != null) {
                this.loadCallback.onError(0);
            }
        } else if (isAdReady()) {
            generateRequestId();
            lastLoadTime = System.currentTimeMillis();
            // Reattaches the listener so later display, click and close events from the ready
            // handler reach this adapter.
            rewardVideoHandler.setRewardVideoListener(adListener);

            loading = false;
            if (loadCallback != null) {
                loadCallback.onLoaded();
            }
        } else {
            // Set on the caller's thread before posting, so an immediate second load returns
            // early.
            loading = true;

            Helper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        loadAd();
                    } catch (Throwable t) {
                        // A failure in init, the handler constructor or load clears the flag, so
                        // the next load can retry.
                        loading = false;
                        if (MobvistaInterstitialAdapter.this.loadCallback != null) {
                            MobvistaInterstitialAdapter.this.loadCallback.onError(0);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void recycleForPreload() {
    }

    /**
     * Lets the caller release a load whose success never matched unitId and so never cleared
     * loading.
     */
    @Override
    public void resetLoading() {
        // Clears only the flag; a handler load that is still running may still report through
        // adListener.
        loading = false;
    }

    @Override
    public void restoreForPreload() {
    }
}
