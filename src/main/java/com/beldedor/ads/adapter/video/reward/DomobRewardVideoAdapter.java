/*
 * Adapts the Domob independent video SDK to RewardVideoAdapter through one shared adapter. load
 * registers the listener and initialises the manager on the main thread with the stored Activity
 * and publisherId. Readiness is not polled; it is tracked in adReady from the listener's
 * availability events. The loading flag links the two halves: a finished-cache event counts as a
 * load result only while a load is pending, and resetLoading, a load error or a failed init clears
 * it. show presents through the manager only while adReady is set.
 */
package com.beldedor.ads.adapter.video.reward;

import android.app.Activity;
import android.content.Context;

import com.beldedor.ads.adapter.LoadCallback;
import com.beldedor.ads.adapter.model.AdNetwork;
import com.beldedor.ads.tool.Helper;
import com.beldedor.ads.tool.Logger;
import com.pad.android_independent_video_sdk.IndependentVideoAvailableState;
import com.pad.android_independent_video_sdk.IndependentVideoListener;
import com.pad.android_independent_video_sdk.IndependentVideoManager;

public class DomobRewardVideoAdapter extends RewardVideoAdapter {

    private static DomobRewardVideoAdapter instance;
    private Context context;
    private boolean adReady;
    private boolean loading;
    private LoadCallback loadCallback;

    private DomobRewardVideoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns null for a non-Activity context. Only the latest Activity passed is kept.
     */
    public static DomobRewardVideoAdapter getInstance(Context context) {
        if (!(context instanceof Activity)) {
            Logger.error("DomobRewardVideoAdapter getInstance: context is not activity", null);
            return null;
        }
        if (instance == null) {
            synchronized (DomobRewardVideoAdapter.class) {
                if (null == instance) {
                    instance = new DomobRewardVideoAdapter(context);
                }
            }
        }
        instance.context = context;
        return instance;
    }

    @Override
    public String getType() {
        return AdNetwork.DOMOB.getTypeName();
    }

    @Override
    public void load(final LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
        // With no affInfo the method returns before any callback, so the caller gets neither
        // onLoaded nor onError.
        if (affInfo == null) {
            return;
        }
        Helper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // loading is set before init, so the availability event that init can trigger
                    // is treated as this load's result.
                    loading = true;
                    // On each load the listener is removed and then added again before init.
                    IndependentVideoManager.newInstance().removeIndependentVideoListener(listener);
                    IndependentVideoManager.newInstance().addIndependentVideoListener(listener);
                    // context is cast without a check here, because getInstance only ever stores
                    // an Activity.
                    IndependentVideoManager.newInstance().disableShowAlert((Activity) context, false);
                    IndependentVideoManager.newInstance().init((Activity) context, affInfo.publisherId, false);
                } catch (Throwable throwable) {
                    loading = false;
                    if (DomobRewardVideoAdapter.this.loadCallback != null) {
                        // A thrown init is reported as -1, while a load error from the SDK reports
                        // 0.
                        DomobRewardVideoAdapter.this.loadCallback.onError(-1);
                    }
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        return adReady;
    }

    @Override
    public void show() {
        if (isReady()) {
            IndependentVideoManager.newInstance().presentIndependentVideo((Activity) context);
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

    @Override
    public void resetLoading() {
        // Once loading is cleared, a later finished-cache event neither sets adReady nor calls
        // onLoaded.
        loading = false;
    }

    IndependentVideoListener listener = new IndependentVideoListener() {
        @Override
        public void videoWillPresent() {
            // adReady is cleared as soon as a video is about to present, so the same video is not
            // reported ready again.
            adReady = false;
            if (rewardListener != null) {
                rewardListener.onRewardedVideoAdOpened();
            }
        }

        @Override
        public void videoDidStartLoad() {
        }

        @Override
        public void videoDidFinishLoad(boolean isSuccess) {
        }

        @Override
        public void videoCompletePlay() {
            if (rewardListener != null) {
                rewardListener.onRewardedVideoAdRewarded();
            }
        }

        @Override
        public void videoPlayError(String message) {
        }

        @Override
        public void videoDidClosed() {

            if (rewardListener != null) {
                rewardListener.onRewardedVideoAdClosed();
            }
        }

        @Override
        public void videoVailable(IndependentVideoAvailableState state) {
            // Example: with loading set, FinishedCache sets adReady, stamps a new request id and
            // load time, clears loading and calls onLoaded once. The same state with loading clear
            // leaves adReady as it was, and any other state clears adReady.
            if (state == IndependentVideoAvailableState.VideoStateFinishedCache) {
                if (loading) {
                    adReady = true;
                    generateRequestId();
                    DomobRewardVideoAdapter.this.lastLoadTime = System.currentTimeMillis();
                    loading = false;
                    if (loadCallback != null) {
                        loadCallback.onLoaded();
                    }
                }
            } else {
                adReady = false;
            }
        }

        @Override
        public void videoDidLoadError(String message) {
            // Clearing loading means a late finished-cache event cannot report success after this
            // error.
            loading = false;
            if (loadCallback != null) {
                loadCallback.onError(0);
            }
        }
    };
}
