/*
 * Adapts a playable recommended ad library to RewardVideoAdapter as a single instance that ignores
 * the context passed to getInstance. Each load stores the callback and, on the main thread,
 * initialises the library with the placement key and region flag, creates the ad object once and
 * starts a load. The shared listener stamps the request id and load time on success, reports 0 on
 * failure, and relays display, click, close and reward to the reward listener.
 */
package com.beldedor.ads.adapter.video.reward;

import android.content.Context;

import com.beldedor.ads.BeldedorAdsSdk;
import com.beldedor.ads.adapter.LoadCallback;
import com.beldedor.ads.adapter.model.AdNetwork;
import com.beldedor.ads.tool.Helper;
import com.beldedor.playablead.app.BeldedorPlayableRecommendedAd;
import com.beldedor.playablead.app.BeldedorPlayableRecommendedRewardAd;
import com.beldedor.playablead.app.PlayableRewardListener;

public class PlayableRecommendedRewardVideoAdapter extends RewardVideoAdapter {
    private BeldedorPlayableRecommendedRewardAd recommendedAd;
    private static PlayableRecommendedRewardVideoAdapter instance;
    private LoadCallback loadCallback;

    /**
     * The context argument is unused, so a non-Activity context still yields an instance.
     */
    public static PlayableRecommendedRewardVideoAdapter getInstance(Context context) {
        if (instance == null) {
            synchronized (PlayableRecommendedRewardVideoAdapter.class) {
                if (instance == null)
                    instance = new PlayableRecommendedRewardVideoAdapter();
            }
        }
        return instance;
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

        // A no-reward outcome raises no event, so the reward listener then sees only the close.
        public void onAdNoReward(String reason) {

        }
    };

    @Override
    public boolean isReady() {
        return recommendedAd != null && recommendedAd.isReady();
    }

    @Override
    public void show() {
        // Any throwable from show is swallowed, so a failed show gives no callback.
        try {
            if(isReady()){
                recommendedAd.show();
            }
        } catch (Throwable e) {}
    }

    @Override
    public void destroy() {
        // Only the reference is dropped; the next load creates a new ad object.
        recommendedAd = null;
    }

    public String getType() {
        return AdNetwork.PLAYABLEADS_INNER.getTypeName();
    }

    @Override
    public void load(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
        // There is no loading flag or ready check, so every load calls init and load again, even
        // when an ad is already ready.
        Helper.runOnMainThread(new Runnable() {
            public void run() {
                try {
                    initAndLoad();
                } catch (Throwable e) {
                    if (PlayableRecommendedRewardVideoAdapter.this.loadCallback != null) {
                        PlayableRecommendedRewardVideoAdapter.this.loadCallback.onError(0);
                    }
                }
            }
        });
    }

    private void initAndLoad(){
        // init runs on every load before the ad object is touched, with sIsIpForeign passed as it
        // stands.
        BeldedorPlayableRecommendedAd.init(BeldedorAdsSdk.getContext(), affInfo.placementKey, BeldedorAdsSdk.sIsIpForeign);
        if(recommendedAd == null)
            recommendedAd = BeldedorPlayableRecommendedAd.newRdAd();
        recommendedAd.setAdListener(listener);
        recommendedAd.load();
    }

    @Override
    public void recycleForPreload() {
    }

    @Override
    public void restoreForPreload() {
    }
}
