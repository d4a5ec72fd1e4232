// Stand-in for the Vungle SDK: no network; init succeeds for a non-empty app id, and loadAd makes a
// placement registered at init available (playable until played).
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class VunglePub {
    private static VunglePub instance;

    private final AdConfig globalAdConfig = new AdConfig();
    private final Set<String> placements = new HashSet<>();
    private final Set<String> playable = new HashSet<>();
    private final Set<VungleAdEventListener> listeners = new CopyOnWriteArraySet<>();
    private boolean initialized;

    public static VunglePub getInstance() {
        if (instance == null) {
            instance = new VunglePub();
        }
        return instance;
    }

    public void init(Context context, String appId, final String[] placementIds, final VungleInitListener listener) {
        final boolean ok = !TextUtils.isEmpty(appId);
        post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    initialized = true;
                    placements.addAll(Arrays.asList(placementIds));
                    listener.onSuccess();
                } else {
                    listener.onFailure(new IllegalArgumentException("empty app id"));
                }
            }
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void addEventListeners(VungleAdEventListener... eventListeners) {
        listeners.addAll(Arrays.asList(eventListeners));
    }

    public void loadAd(final String placementId) {
        post(new Runnable() {
            @Override
            public void run() {
                boolean available = !TextUtils.isEmpty(placementId) && placements.contains(placementId);
                if (available) {
                    playable.add(placementId);
                }
                for (VungleAdEventListener listener : listeners) {
                    listener.onAdAvailabilityUpdate(placementId, available);
                }
            }
        });
    }

    public boolean isAdPlayable(String placementId) {
        return playable.contains(placementId);
    }

    public AdConfig getGlobalAdConfig() {
        return globalAdConfig;
    }

    /**
     * In this stub the config argument is ignored, and every play ends at once as a successful
     * view with no click. The real SDK plays the ad with those options and reports how the user
     * actually watched.
     */
    public void playAd(final String placementId, AdConfig config) {
        if (!playable.remove(placementId)) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (VungleAdEventListener listener : listeners) {
                    listener.onAdStart(placementId);
                    listener.onAdAvailabilityUpdate(placementId, false);
                }
                for (VungleAdEventListener listener : listeners) {
                    listener.onAdEnd(placementId, true, false);
                }
            }
        });
    }

    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
