/*
 * Adapts a reward-video SDK to RewardVideoAdapter as a single instance that keeps the most recent
 * Activity. load stores the callback and either reports an already-loaded video at once, or
 * creates the video object if needed and starts a network load. The shared listener stamps a new
 * request id and load time on success, passes the SDK error code through on failure, and relays
 * start, click, reward and close to the reward listener. No loading flag guards load, so each call
 * that finds no loaded video calls loadAd again.
 */
package com.beldedor.ads.adapter.video.reward;

import android.app.Activity;
import android.content.Context;

import com.beldedor.ads.BeldedorAdsSdk;
import com.beldedor.ads.adapter.LoadCallback;
import com.beldedor.ads.adapter.model.AdNetwork;
import com.beldedor.ads.tool.Logger;

import net.nend.android.NendAdRewardItem;
import net.nend.android.NendAdRewardedListener;
import net.nend.android.NendAdRewardedVideo;
import net.nend.android.NendAdVideo;

public class NendRewardVideoAdapter extends RewardVideoAdapter{
    private NendAdRewardedVideo nendVideo;
    private static NendRewardVideoAdapter instance;
    private LoadCallback loadCallback;
    private Context context;

    private NendRewardVideoAdapter(Context context){
        this.context = context;
    }

    NendAdRewardedListener listener = new NendAdRewardedListener() {
        // Success is not filtered by spot, so any load on this video object reports to the current
        // callback.
        public void onLoaded(NendAdVideo video) {
            generateRequestId();
            lastLoadTime = System.currentTimeMillis();
            if(loadCallback != null)
                loadCallback.onLoaded();
        }

        public void onFailedToLoad(NendAdVideo video, int errorCode) {
            // The SDK's own error code is passed on unchanged, while the context check in load
            // reports 0.
            if(loadCallback != null)
                loadCallback.onError(errorCode);
        }

        public void onFailedToPlay(NendAdVideo video) {

        }

        public void onShown(NendAdVideo video) {

        }

        public void onClosed(NendAdVideo video) {
            if (rewardListener == null) return;
            rewardListener.onRewardedVideoAdClosed();
        }

        public void onStarted(NendAdVideo video) {
            if(rewardListener == null)return;
            rewardListener.onRewardedVideoAdOpened();
        }

        public void onStopped(NendAdVideo video) {

        }

        public void onCompleted(NendAdVideo video) {

        }

        public void onAdClicked(NendAdVideo video) {
            if(rewardListener == null)return;
            rewardListener.onRewardedVideoAdClick();
        }

        public void onInformationClicked(NendAdVideo video) {

        }

        // Reward comes from its own SDK event, separate from close, so its order relative to
        // closed is set by the SDK.
        public void onRewarded(NendAdVideo video, NendAdRewardItem item){
            if(rewardListener == null)return;
            rewardListener.onRewardedVideoAdRewarded();
        }
    };

    /**
     * Returns null for a non-Activity context, because show casts the stored context to Activity.
     * The latest Activity passed replaces the stored one.
     */
    public static NendRewardVideoAdapter getInstance(Context context) {
        if(!(context instanceof Activity)){
            Logger.error("NendRewardVideoAdapter getInstance: context is not activity", null);
            return null;
        }
        if (instance == null) {
            synchronized (NendRewardVideoAdapter.class) {
                if (instance == null) instance = new NendRewardVideoAdapter(context);
            }
        }
        instance.context = context;
        return instance;
    }

    public boolean isReady() {
        return (nendVideo != null && nendVideo.isLoaded());
    }

    public void show() {
        if (isReady()) {
            // Shows on the stored Activity, which is the one from the latest getInstance call.
            nendVideo.showAd((Activity)context);
        }
    }

    public void destroy() {
        if(nendVideo != null){
            // releaseAd frees the SDK object; the next load then builds a new one from the current
            // affInfo.
            nendVideo.releaseAd();
            nendVideo = null;
        }
    }

    public String getType() {
        return AdNetwork.NEND.getTypeName();
    }

    public void load(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
        // A bad context here is reported to the callback as error 0, so the caller is not left
        // waiting.
        if(context == null || !(context instanceof Activity)) {
            Logger.error("NendRewardVideoAdapter load: context is not activity", null);
            if(this.loadCallback != null)
                this.loadCallback.onError(0);
            return;
        }

        // Already loaded: the listener is reattached and success is reported synchronously with a
        // fresh request id and no network call.
        if(isReady()){
            generateRequestId();
            lastLoadTime = System.currentTimeMillis();
            nendVideo.setAdListener(listener);
            if (this.loadCallback != null) {
                this.loadCallback.onLoaded();
            }
        }else{
            if(nendVideo == null)
                nendVideo = new NendAdRewardedVideo(BeldedorAdsSdk.getContext(), affInfo.spotId, affInfo.apiKey);
            nendVideo.setAdListener(listener);
            nendVideo.loadAd();
        }
    }

    @Override
    public void recycleForPreload() {
    }

    @Override
    public void restoreForPreload() {
    }
}
