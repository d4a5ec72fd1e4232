// Stand-in for the Unity Ads SDK: no network. Every non-empty placement id asked about with isReady
// is remembered; initialize then reports each of them ready (non-empty game id), or INITIALIZE_FAILED
// once with an error message (empty game id). A placement stays ready until shown; a destroyed
// Activity shows nothing.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public final class UnityAds {
    public enum UnityAdsError {
        INITIALIZE_FAILED
    }

    public enum FinishState {
        COMPLETED
    }

    public enum PlacementState {
    }

    private static final Set<String> queried = new LinkedHashSet<>();
    private static final Set<String> ready = new HashSet<>();
    private static IUnityAdsExtendedListener listener;

    public static boolean isReady(String placementId) {
        if (!TextUtils.isEmpty(placementId)) {
            queried.add(placementId);
        }
        return ready.contains(placementId);
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsExtendedListener adsListener) {
        listener = adsListener;
        final boolean ok = !TextUtils.isEmpty(gameId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!ok) {
                    listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "empty game id");
                    return;
                }
                for (String placementId : new LinkedHashSet<>(queried)) {
                    ready.add(placementId);
                    listener.onUnityAdsReady(placementId);
                }
            }
        });
    }

    public static void show(Activity activity, final String placementId) {
        if (activity.isDestroyed() || !ready.remove(placementId)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onUnityAdsStart(placementId);
                listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }
}
