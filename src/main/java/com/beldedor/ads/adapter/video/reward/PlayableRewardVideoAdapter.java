/*
 * Adapts a playable reward ad to RewardVideoAdapter as a single instance holding the latest
 * context. load fetches the ad object from the library for the current placement key, attaches the
 * shared listener, sets debug output from the ad settings and starts loading on the calling
 * thread. The listener stamps the request id and load time on success, reports 0 on failure, and
 * relays display, click, close and reward to the reward listener.
 */
package com.beldedor.ads.adapter.video.reward;

import android.content.Context;

import com.beldedor.ads.BeldedorAdsSdk;
import com.beldedor.ads.adapter.LoadCallback;
import com.beldedor.ads.adapter.model.AdNetwork;
import com.beldedor.ads.manager.settings.AdSettings;
import com.beldedor.playablead.app.BeldedorPlayableRewardAd;
import com.beldedor.playablead.app.PlayableRewardListener;

public class PlayableRewardVideoAdapter extends RewardVideoAdapter {
    private BeldedorPlayableRewardAd playableAd;
    private static PlayableRewardVideoAdapter instance;
    private Context context;
    private LoadCallback loadCallback;

    private PlayableRewardVideoAdapter(Context context){
        this.context = context;
    }

    PlayableRewardListener listener = new PlayableRewardListener() {
        public void onAdLoaded() {
            generateRequestId();
            lastLoadTime = System.currentTimeMillis();
            if(loadCallback != null)
                loadCallback.onLoaded();
        }

        public void onAdLoadFailed() {
            if(loadCallback != null)
                loadCallback.onError(0);
        }

        public void onAdDisplayed() {
            if(rewardListener == null)return;
            rewardListener.onRewardedVideoAdOpened();
        }

        public void onAdClicked() {
            if(rewardListener == null)return;
            rewardListener.onRewardedVideoAdClick();
        }

        public void onAdClosed() {
            if(rewardListener == null)return;
            rewardListener.onRewardedVideoAdClosed();
        }

        public void onAdReward() {
            if(rewardListener == null)return;
            rewardListener.onRewardedVideoAdRewarded();
        }

        public void onAdNoReward(String reason) {

        }
    };

    /**
     * The latest context passed is kept for later loads.
     */
    public static PlayableRewardVideoAdapter getInstance(Context context) {
        if (instance == null) {
            synchronized (PlayableRewardVideoAdapter.class) {
                if (instance == null)
                    instance = new PlayableRewardVideoAdapter(context);
            }
        }
        instance.context = context;
        return instance;
    }

    public boolean isReady() {
        if(playableAd != null)
            return playableAd.isReady();
        return false;
    }

    /**
     * Any throwable from show is swallowed, so a failed show gives no callback.
     */
    public void show() {
        if(isReady()) {
            try {
                playableAd.show();
            } catch (Throwable e) {}
        }
    }

    public void destroy() {
        if(playableAd != null) {
            // destroy is called on the library object before the reference is dropped; load
            // fetches a fresh one.
            playableAd.destroy();
            playableAd = null;
        }
    }

    public String getType() {
        return AdNetwork.PLAYABLEADS.getTypeName();
    }

    public void load(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
        // The object comes from the library's getInstance on every load and replaces whatever
        // playableAd held, so affInfo must be set first.
        playableAd = BeldedorPlayableRewardAd.getInstance(context, affInfo.placementKey, BeldedorAdsSdk.sIsIpForeign);
        playableAd.setAdListener(listener);
        // Debug is on for any positive debug mode; 0 or below turns it off.
        playableAd.setDebug(AdSettings.getInstance().getDebugMode() > 0L);
        playableAd.load();
    }

    @Override
    public void recycleForPreload() {
    }

    @Override
    public void restoreForPreload() {
    }
}
