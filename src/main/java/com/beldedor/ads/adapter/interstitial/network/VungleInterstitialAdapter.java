/*
 * Adapts a Vungle placement as an interstitial through the VunglePub singleton, with one adapter
 * instance from getInstance. load reads the app key and placement id and stops for an empty or "0"
 * placement or while an ad is playing. Otherwise it reports an already-playable placement,
 * requests a load, or first initializes Vungle with the placement plus any comma-separated extra
 * placements and loads on success. loadAd sets loadRequested, and the availability event for this
 * placement then reports onLoaded or error 0.
 */
package com.beldedor.ads.adapter.interstitial.network;

import android.text.TextUtils;

import com.beldedor.ads.BeldedorAdsSdk;
import com.beldedor.ads.adapter.LoadCallback;
import com.beldedor.ads.adapter.model.AdNetwork;
import com.beldedor.ads.tool.Logger;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.VungleAdEventListener;
import com.vungle.publisher.VungleInitListener;
import com.vungle.publisher.VunglePub;

import java.util.HashSet;

public class VungleInterstitialAdapter extends BaseInterstitialAdapter {
    private static VungleInterstitialAdapter instance;

    private VunglePub vunglePub = VunglePub.getInstance();
    private String appId;
    private String placementId;
    /**
     * Cleared only by a positive availability update; a negative update reports error 0 but leaves
     * it set, so a later positive update can still report onLoaded.
     */
    private boolean loadRequested = false;
    private LoadCallback loadCallback;
    /**
     * True from onAdStart until onAdEnd for this placement; load returns early while it is set.
     */
    private boolean playing = false;

    VungleAdEventListener adListener = new VungleAdEventListener() {

        @Override
        public void onAdEnd(String placement, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
            if (placement.equals(placementId)) {
                // A call-to-action click is reported as onClicked just before onClosed.
                if (wasCallToActionClicked && listener != null) {
                    listener.onClicked();
                }
                playing = false;
                if (listener != null) {
                    listener.onClosed();
                }

            }
        }

        @Override
        public void onAdStart(String placement) {
            if (placement.equals(placementId)) {
                playing = true;
                if (listener != null) {
                    listener.onDisplayed();
                }
            }
        }

        @Override
        public void onUnableToPlayAd(String placement, String reason) {
        }

        @Override
        public void onAdAvailabilityUpdate(String placement, boolean isAdAvailable) {
            if (placement.equals(placementId)) {
                if (isAdAvailable) {
                    // A new request id is made on every positive update for this placement, even
                    // when no load is pending.
                    generateRequestId();
                    if (loadRequested) {
                        loadRequested = false;
                        lastLoadTime = System.currentTimeMillis();
                        if (loadCallback != null) {
                            loadCallback.onLoaded();
                        }
                    }
                }
                // Checks the flag after the success branch has cleared it, so a positive update
                // never also reports an error.
                if (loadRequested && !isAdAvailable) {
                    if (loadCallback != null) {
                        loadCallback.onError(0);
                    }
                }
            }
        }
    };

    public static VungleInterstitialAdapter getInstance() {
        if (instance == null) {
            synchronized (VungleInterstitialAdapter.class) {
                if (instance == null) {
                    instance = new VungleInterstitialAdapter();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean isAdReady() {
        // Asks VunglePub directly, so a placement made playable outside this adapter's load also
        // counts as ready.
        return vunglePub != null && vunglePub.isAdPlayable(placementId);
    }

    @Override
    public void showAd() {
        if (isAdReady()) {
            AdConfig config = vunglePub.getGlobalAdConfig();
            // The incentivized user id is cleared on the global config before each play.
            config.setIncentivizedUserId(null);
            vunglePub.playAd(placementId, config);
        }
    }

    @Override
    public void destroyAd() {
        // Only detaches the inherited listener; the Vungle event listener stays registered.
        listener = null;
    }

    @Override
    public String getType() {
        return AdNetwork.VUNGLE.getTypeName();
    }

    @Override
    public void recycleForPreload() {

    }

    @Override
    public void restoreForPreload() {

    }

    @Override
    public void load(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
        appId = affInfo.appKey;
        placementId = affInfo.placementId;
        if (TextUtils.isEmpty(placementId) || placementId.equals("0")) {
            Logger.warn("VungleInterstitialAdapter 广告位为空，请检查配置参数");
            return;
        }
        if (playing) {
            Logger.info("vungle 正在播放，不执行加载");
            return;
        }
        // A Throwable from init or loading is swallowed here, and no error reaches the callback.
        try {
            if (vunglePub.isInitialized()) {
                if (isAdReady()) {
                    generateRequestId();
                    lastLoadTime = System.currentTimeMillis();
                    if (loadCallback != null) {
                        loadCallback.onLoaded();
                    }
                } else {
                    loadAd();
                }
            } else {
                // The HashSet drops duplicates: placement "p1" with extras "p2, p1" passes {"p1",
                // "p2"} to init, with spaces removed by trim.
                HashSet<String> set = new HashSet<>();
                set.add(placementId);
                String extraPlacementIds = affInfo.extraPlacementIds;
                if(!TextUtils.isEmpty(extraPlacementIds)){
                    for(String pid : extraPlacementIds.split(",")){
                        set.add(pid.trim());
                    }
                }

                vunglePub.init(BeldedorAdsSdk.getContext(), appId, set.toArray(new String[0]), new VungleInitListener() {
                    @Override
                    public void onSuccess() {
                        loadAd();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        Logger.warn("VungleInterstitialAdapter 初始化失败，请检查配置参数");
                        if (VungleInterstitialAdapter.this.loadCallback != null) {
                            VungleInterstitialAdapter.this.loadCallback.onError(0);
                        }
                    }
                });
            }
        } catch (Throwable ignore) {
        }
    }

    private void loadAd() {
        loadRequested = true;
        // The listener is added again on every loadAd call.
        vunglePub.addEventListeners(adListener);
        vunglePub.loadAd(placementId);
    }
}
