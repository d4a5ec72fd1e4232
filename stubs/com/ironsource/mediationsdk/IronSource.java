// Stand-in for the IronSource SDK: no network; process-wide static state. Init with a non-empty app
// key succeeds (rewarded video becomes available, interstitials can load); an empty key fails.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {
    private static boolean initialized;
    private static boolean interstitialReady;
    private static boolean rewardedVideoAvailable;
    private static InterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedVideoListener;

    public static void init(Activity activity, String appKey) {
        initialized = !TextUtils.isEmpty(appKey);
        final boolean available = initialized;
        post(new Runnable() {
            @Override
            public void run() {
                rewardedVideoAvailable = available;
                if (rewardedVideoListener != null) {
                    rewardedVideoListener.onRewardedVideoAvailabilityChanged(available);
                }
            }
        });
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void removeInterstitialListener() {
        interstitialListener = null;
    }

    public static void loadInterstitial() {
        final boolean ok = initialized;
        post(new Runnable() {
            @Override
            public void run() {
                interstitialReady = ok;
                if (interstitialListener == null) {
                    return;
                }
                if (ok) {
                    interstitialListener.onInterstitialAdReady();
                } else {
                    interstitialListener.onInterstitialAdLoadFailed(new IronSourceError());
                }
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        if (!interstitialReady) {
            return;
        }
        interstitialReady = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialAdOpened();
                    interstitialListener.onInterstitialAdShowSucceeded();
                    interstitialListener.onInterstitialAdClosed();
                }
            }
        });
    }

    /**
     * The placement name is ignored in this stub. The IronSource SDK applies the named placement's
     * settings to the show.
     */
    public static void showInterstitial(String placementName) {
        showInterstitial();
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void removeRewardedVideoListener() {
        rewardedVideoListener = null;
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    public static void showRewardedVideo() {
        if (!rewardedVideoAvailable) {
            return;
        }
        rewardedVideoAvailable = false;
        // No video plays in this stub. Opened, started, ended, rewarded, closed and unavailable
        // all arrive together in one main-thread task. The IronSource SDK spreads these over the
        // actual playback and the user's close. Here availability also stays false until init is
        // called again.
        post(new Runnable() {
            @Override
            public void run() {
                if (rewardedVideoListener != null) {
                    rewardedVideoListener.onRewardedVideoAdOpened();
                    rewardedVideoListener.onRewardedVideoAdStarted();
                    rewardedVideoListener.onRewardedVideoAdEnded();
                    rewardedVideoListener.onRewardedVideoAdRewarded(new Placement());
                    rewardedVideoListener.onRewardedVideoAdClosed();
                    rewardedVideoListener.onRewardedVideoAvailabilityChanged(false);
                }
            }
        });
    }

    /**
     * The placement name is ignored here as well, and the reward callback receives an empty
     * Placement.
     */
    public static void showRewardedVideo(String placementName) {
        showRewardedVideo();
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
