/*
 * Adapts the Maio SDK to RewardVideoAdapter, with zoneId acting as the placement. load calls
 * MaioAds.init with a new listener each time. That listener closes over the given LoadCallback and
 * filters zone events by placementId, where an empty placementId accepts every zone. A zone
 * turning showable reports onLoaded with a new request id, a zone failure reports onError(0), and
 * play events go to rewardListener. isReady and show choose between the zone-specific and the
 * default MaioAds call in the same way.
 */
package com.beldedor.ads.adapter.video.reward;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.beldedor.ads.adapter.LoadCallback;
import com.beldedor.ads.adapter.model.AdNetwork;
import com.beldedor.ads.tool.Logger;

import jp.maio.sdk.android.FailNotificationReason;
import jp.maio.sdk.android.MaioAds;
import jp.maio.sdk.android.MaioAdsListener;

public class MaioRewardVideoAdapter extends RewardVideoAdapter {

    private static MaioRewardVideoAdapter instance;
    private Context context;
    private String placementId;

    private MaioRewardVideoAdapter(Context context) {
        this.context = context;
    }

    /**
     * The first Activity passed is kept; later calls only check their own context.
     */
    public static MaioRewardVideoAdapter getInstance(Context context) {
        if (!(context instanceof Activity)) {
            Logger.error("MaioRewardVideoAdapter getInstance: context is not activity", null);
            return null;
        }
        if (instance == null) {
            synchronized (MaioRewardVideoAdapter.class) {
                if (null == instance) {
                    instance = new MaioRewardVideoAdapter(context);
                }
            }
        }
        return instance;
    }

    @Override
    public String getType() {
        return AdNetwork.MAIO.getTypeName();
    }

    @Override
    public void load(final LoadCallback loadCallback) {
        // placementId is read before the context check, so an empty zoneId switches every later
        // zone filter, isReady and show to the default calls.
        placementId = affInfo.zoneId;
        if (context == null || !(context instanceof Activity)) {
            Logger.error("MaioRewardVideoAdapter load: context is not activity", null);
            // The parameter is used here because the adapter keeps no LoadCallback field.
            if (loadCallback != null) {
                loadCallback.onError(0);
            }
            return;
        }
        MaioAds.init((Activity) context, affInfo.mediaId, new MaioAdsListener() {
            @Override
            public void onInitialized() {
            }

            @Override
            public void onChangedCanShow(String zoneId, boolean newState) {
                // Example: with placementId "z1", an event for "z2" is ignored. "z1" turning true
                // reports onLoaded, while "z1" turning false reports nothing.
                if (TextUtils.isEmpty(placementId) || placementId.equals(zoneId)) {
                    if (newState) {
                        generateRequestId();
                        MaioRewardVideoAdapter.this.lastLoadTime = System.currentTimeMillis();
                        if (loadCallback != null) {
                            loadCallback.onLoaded();
                        }
                    }
                }
            }

            @Override
            public void onStartedAd(String zoneId) {
            }

            // The reward is sent on a finish that was not skipped.
            @Override
            public void onFinishedAd(int playTime, boolean skipped, int duration, String zoneId) {

                if (!skipped && rewardListener != null) {
                    rewardListener.onRewardedVideoAdRewarded();
                }
            }

            @Override
            public void onClosedAd(String zoneId) {

                if (rewardListener != null) {
                    rewardListener.onRewardedVideoAdClosed();
                }
            }

            @Override
            public void onClickedAd(String zoneId) {
                if (rewardListener != null) {
                    rewardListener.onRewardedVideoAdClick();
                }
            }

            @Override
            public void onOpenAd(String zoneId) {

                if (rewardListener != null) {
                    rewardListener.onRewardedVideoAdOpened();
                }
            }

            @Override
            public void onFailed(FailNotificationReason reason, String zoneId) {
                // Any failure reason for the matching zone reports the same code 0, whether or not
                // a load is pending.
                if (TextUtils.isEmpty(placementId) || placementId.equals(zoneId)) {
                    if (loadCallback != null) {
                        loadCallback.onError(0);
                    }
                }
            }

        });
    }

    @Override
    public boolean isReady() {
        boolean canShow = false;
        // Any Throwable from MaioAds is swallowed, so isReady then reports false.
        try {
            if (TextUtils.isEmpty(placementId)) {
                canShow = MaioAds.canShow();
            } else {
                canShow = MaioAds.canShow(placementId);
            }
        } catch (Throwable throwable) {
        }
        return canShow;
    }

    @Override
    public void show() {
        if (TextUtils.isEmpty(placementId)) {
            MaioAds.show();
        } else {
            MaioAds.show(placementId);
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
}
