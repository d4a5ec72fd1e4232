/*
 * Adapts a reward-video network SDK to the shared RewardVideoAdapter contract as one instance per
 * process. load records the caller's callback, then either reports an already-ready handler at
 * once or, on the main thread, initialises the SDK and asks a lazily created handler to load.
 * Results come back through one shared listener, which stamps a fresh request id and load time,
 * clears the loading flag and forwards to the callback; a success also starts the inherited ad
 * check. Playback events go to the reward listener set on the base class.
 */
package com.beldedor.ads.adapter.video.reward;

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

public class MobvistaRewardVideoAdapter extends RewardVideoAdapter {
    private static MobvistaRewardVideoAdapter instance;
    private Context context;
    /**
     * Set while a network load is in flight, so repeated load calls only swap the callback. It is
     * cleared by either load result, by a throw from initAndLoad, or by resetLoading.
     */
    private boolean loading;
    private LoadCallback loadCallback;
    private MVRewardVideoHandler rewardVideoHandler;

    private MobvistaRewardVideoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shared listener. A load success counts only when its id matches the configured unit, so
     * successes for other units leave loading and the callback untouched.
     */
    RewardVideoListener listener = new RewardVideoListener() {
        public void onVideoLoadSuccess(String unitId) {
            if (unitId.equals(affInfo.unitId)) {
                generateRequestId();
                lastLoadTime = System.currentTimeMillis();
                loading = false;
                if (loadCallback != null) {
                    loadCallback.onLoaded();
                }
                // With no ad object, the check map carries null under its object key.
                launchAdCheck(null);
            }
        }

        public void onVideoLoadFail(String errorMsg) {
            loading = false;
            if(loadCallback != null)
                loadCallback.onError(0);
        }

        public void onAdShow() {
            if (rewardListener == null) return;
            rewardListener.onRewardedVideoAdOpened();
        }

        // Rewarded is raised before closed, and only when the SDK reports a complete view; the
        // reward name and amount are not passed on.
        public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {
            if (rewardListener == null) return;
            if (isCompleteView) rewardListener.onRewardedVideoAdRewarded();
            rewardListener.onRewardedVideoAdClosed();
        }

        public void onVideoAdClicked(String unitId) {
            if (unitId.equals(affInfo.unitId)) {
                if (rewardListener == null) return;
                rewardListener.onRewardedVideoAdClick();
            }
        }

        public void onShowFail(String errorMsg) {

        }
    };

    /**
     * Returns null for a non-Activity context because initAndLoad casts the stored context. The
     * first Activity passed stays stored, and later calls return the same instance without
     * replacing it.
     */
    public static MobvistaRewardVideoAdapter getInstance(Context context) {
        if(!(context instanceof Activity)){
            Logger.error("MobvistaRewardVideoAdapter getInstance: context is not activity", null);
            return null;
        }
        if (instance == null) {
            synchronized (MobvistaRewardVideoAdapter.class) {
                if (instance == null) instance = new MobvistaRewardVideoAdapter(context);
            }
        }
        return instance;
    }

    public boolean isReady() {
        if (rewardVideoHandler != null) {
            return rewardVideoHandler.isReady();
        }
        return false;
    }

    public void show() {
        if (isReady()) {
            // Shows by the configured reward id, while the handler was created with the unit id.
            rewardVideoHandler.show(affInfo.rewardId);
        }
    }

    public void destroy() {
        if(rewardVideoHandler != null){
            // Detaching the listener before dropping the handler keeps late SDK events from
            // reaching this adapter; the next load builds a new handler.
            rewardVideoHandler.setRewardVideoListener(null);
            rewardVideoHandler = null;
        }
    }

    public String getType() {
        return AdNetwork.MOBVISTA.getTypeName();
    }

    public void load(LoadCallback loadCallback) {
        // The callback is replaced even when a load is already running, so the pending result goes
        // to the newest caller.
        this.loadCallback = loadCallback;
        if(loading)return;
        if(context == null || !(context instanceof Activity)) {
            Logger.error("MobvistaRewardVideoAdapter load: context is not activity", null);
            return;
        }
        // A ready handler counts as a fresh load: the listener is reattached and the callback
        // fires synchronously, without a network request.
        if(isReady()){
            generateRequestId();
            lastLoadTime = System.currentTimeMillis();
            rewardVideoHandler.setRewardVideoListener(listener);
            loading = false;
            if (this.loadCallback != null) {
                this.loadCallback.onLoaded();
            }
        }else{
            loading = true;
            // SDK init and handler creation run on the main thread; any throwable there clears
            // loading and is reported as error code 0.
            Helper.runOnMainThread(new Runnable() {
                public void run() {
                    try {
                        initAndLoad();
                    } catch (Throwable e) {
                        loading = false;
                        if (MobvistaRewardVideoAdapter.this.loadCallback != null) {
                            MobvistaRewardVideoAdapter.this.loadCallback.onError(0);
                        }
                    }
                }
            });
        }
    }

    private void initAndLoad(){
        MobVistaSDK mobVistaSDK = MobVistaSDKFactory.getMobVistaSDK();
        Map<String, String> map = mobVistaSDK.getMVConfigurationMap(affInfo.appId, affInfo.appKey);
        // The manifest package name, when non-empty, is added to the SDK configuration map under
        // applicationID.
        if(!TextUtils.isEmpty(BeldedorAdsSdk.getManifestPackageName()))
            map.put("applicationID", BeldedorAdsSdk.getManifestPackageName());

        mobVistaSDK.init(map, context.getApplicationContext());
        // The handler is kept across loads, so later loads reuse the first handler's unit id.
        if(rewardVideoHandler == null){
            rewardVideoHandler = new MVRewardVideoHandler((Activity)context, affInfo.unitId);
        }
        rewardVideoHandler.setRewardVideoListener(listener);
        rewardVideoHandler.load();
    }

    @Override
    public void recycleForPreload() {
    }

    public void resetLoading() {
        loading = false;
    }

    @Override
    public void restoreForPreload() {
    }
}
