/*
 * Adapts a Unity Ads placement as an interstitial and shares one instance through getInstance,
 * with a single listener handed to the static UnityAds API. load does nothing while an ad is
 * playing or when the placement id is empty or "0". Otherwise it reports an already-ready
 * placement at once, or calls UnityAds.initialize with the configured unit id and listener and
 * waits for the ready event for the configured placement. Start and finish events set adShowing
 * and are forwarded as displayed and closed.
 */
package com.beldedor.ads.adapter.interstitial.network;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.beldedor.ads.adapter.LoadCallback;
import com.beldedor.ads.adapter.model.AdNetwork;
import com.beldedor.ads.tool.Logger;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

public class UnityInterstitialAdapter extends BaseInterstitialAdapter {
    private static UnityInterstitialAdapter instance;
    /**
     * Once true, a ready placement is reported straight away, and a placement that is not ready
     * causes initialize to be called again.
     */
    private boolean initialized = false;

    private Context context;
    private String placementId;
    private LoadCallback loadCallback;
    /**
     * True from onUnityAdsStart to onUnityAdsFinish for the configured placement; load does
     * nothing while it is set.
     */
    private boolean adShowing = false;

    IUnityAdsExtendedListener adListener = new IUnityAdsExtendedListener() {

        @Override
        public void onUnityAdsClick(String adId) {
            // Events are matched against affInfo.placementId, and those for other placements are
            // ignored.
            if (adId.equals(affInfo.placementId) && listener != null) {
                listener.onClicked();
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
            // Every Unity Ads error goes to the current load callback as error 0, with no
            // placement check.
            if (loadCallback != null) {
                loadCallback.onError(0);
            }
        }

        @Override
        public void onUnityAdsFinish(String adId, UnityAds.FinishState finishState) {
            if (adId.equals(affInfo.placementId)) {
                adShowing = false;
                if (listener != null) {
                    listener.onClosed();
                }
            }
        }

        @Override
        public void onUnityAdsPlacementStateChanged(String adId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {

        }

        @Override
        public void onUnityAdsReady(String adId) {
            if (adId.equals(affInfo.placementId)) {
                generateRequestId();
                lastLoadTime = System.currentTimeMillis();
                if (loadCallback != null) {
                    loadCallback.onLoaded();
                }
            }
        }

        @Override
        public void onUnityAdsStart(String adId) {
            if (adId.equals(affInfo.placementId)) {
                adShowing = true;
                if (listener != null) {
                    listener.onDisplayed();
                }
            }
        }
    };

    private UnityInterstitialAdapter(Context context) {
        this.context = context;
    }

    /**
     * Logs and returns null for a non-Activity context. The instance is created only once, and
     * the latest Activity passed replaces the stored one.
     */
    public static UnityInterstitialAdapter getInstance(Context context) {
        UnityInterstitialAdapter adapter = null;
        if(!(context instanceof Activity)){
            Logger.error("UnityInterstitialAdapter instance: context is not activity", null);
        }else {
            if (instance == null) {
                synchronized (UnityInterstitialAdapter.class) {
                    if (instance == null) {
                        instance = new UnityInterstitialAdapter(context);
                    }
                }
            }
            instance.context = context;
            adapter = instance;
        }
        return adapter;
    }

    @Override
    public boolean isAdReady() {
        // Asks the static UnityAds state about the configured placement, so it can be true before
        // this adapter has loaded anything.
        return UnityAds.isReady(affInfo.placementId);
    }

    @Override
    public void showAd() {
        if (isAdReady()) {
            // The cast holds because getInstance stores only Activity contexts.
            UnityAds.show((Activity) context, affInfo.placementId);
        }
    }

    @Override
    public void destroyAd() {

    }

    @Override
    public String getType() {
        return AdNetwork.UNITY.getTypeName();
    }

    @Override
    public void recycleForPreload() {

    }

    @Override
    public void restoreForPreload() {

    }

    @Override
    public void load(LoadCallback loadCallback) {
        placementId = affInfo.placementId;
        if (!(context instanceof Activity)) {
            Logger.error("UnityInterstitialAdapter load: context is not activity", null);
        } else if (adShowing) {
            Logger.info("unity 正在播放，不执行加载");
        } else if (initialized || !isAdReady()) {
            // Returns before the callback is stored, so it receives nothing for a missing
            // placement.
            if (TextUtils.isEmpty(placementId) || placementId.equals("0")) {
                Logger.warn("UnityInterstitialAdapter 广告位为空，请检查配置参数");
                return;
            }
            // Stored only after the guards, so the ready and error events from initialize report
            // to this callback.
            this.loadCallback = loadCallback;
            if (initialized && isAdReady()) {
                generateRequestId();
                lastLoadTime = System.currentTimeMillis();
                if (loadCallback != null) {
                    loadCallback.onLoaded();
                }
            } else {
                UnityAds.initialize((Activity) context, affInfo.unitId, adListener);
                // Set right after initialize is called, before its ready event arrives.
                initialized = true;
            }
        }
    }
}
