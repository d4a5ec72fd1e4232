/*
 * Holds the state that every interstitial adapter shares: listeners, placement, network info,
 * request id and load time. It also decides whether a loaded ad is still usable. When their
 * network reports a load, subclasses call generateRequestId and set lastLoadTime. From then on
 * isValid is true until affInfo.cacheTime milliseconds pass or the subclass's isAdReady turns
 * false. launchAdCheckEvent sends one ad-check report on a worker thread and passes the server's
 * answer back through the auction listener.
 */
package com.beldedor.ads.adapter.interstitial.network;

import android.content.Context;
import android.text.TextUtils;

import com.beldedor.ads.BeldedorAdsSdk;
import com.beldedor.ads.adapter.BaseAdAdapter;
import com.beldedor.ads.adapter.CallAuctionListener;
import com.beldedor.ads.adapter.model.AdNetwork;
import com.beldedor.ads.adapter.model.AffInfo;
import com.beldedor.ads.adapter.interstitial.InterstitialListener;
import com.beldedor.ads.adapter.video.RewardVideoAdCheckListener;
import com.beldedor.ads.manager.config.OnlineConfig;
import com.beldedor.ads.manager.settings.AdSwitch;
import com.beldedor.ads.tool.DeviceInfoHelper;
import com.beldedor.ads.tool.Helper;
import com.beldedor.ads.tool.Logger;
import com.beldedor.ads.tool.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class BaseInterstitialAdapter implements BaseAdAdapter {
    /**
     * Receives display, click and close events from subclasses; it may be null, and every subclass
     * checks before calling it.
     */
    protected InterstitialListener listener;
    /**
     * Receives the ad-check result from launchAdCheckEvent; it may be null, in which case the
     * result is dropped.
     */
    protected CallAuctionListener auctionListener;
    protected String placement;
    /**
     * Replaced on each successful load by generateRequestId; null until the first one.
     */
    protected String requestId;
    protected AffInfo affInfo;
    /**
     * Millisecond timestamp of the last successful load; 0 means never loaded, which isValid
     * treats as invalid.
     */
    protected long lastLoadTime;
    protected int resType;

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Posts one ad-check report to a worker thread, so the caller never blocks on the sleep or the
     * request. Nothing is sent unless the online config exists with adCheckEnabled, AdSwitch is on
     * and the config gives a non-empty name for this network type.
     */
    protected void launchAdCheckEvent(final Object value) {
        Helper.runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                // Any failure, including an interrupted sleep, is swallowed here, so the report
                // never reaches the caller as an exception.
                try {
                    Logger.debug("Interstitial " + getType() + " launchAdCheckEvent is called ");
                    final OnlineConfig oc = OnlineConfig.getInstance();
                    final Context context = BeldedorAdsSdk.getContext();
                    if (context != null && oc != null && oc.adCheckEnabled) {
                        if (AdSwitch.isEnabled()) {
                            final String nm = oc.getAdCheckName(getType());
                            Logger.debug("Interstitial " + getType() + " launchAdCheckEvent nm is " + nm + " request_id is " + getRequestId());
                            // wait briefly so the user id can become available
                            if (TextUtils.isEmpty(DeviceInfoHelper.getUserId(context))) {
                                // Blocks this worker thread for 500 ms once; the user id is read
                                // again below and may still be empty.
                                Thread.sleep(500);
                            }
                            if (!TextUtils.isEmpty(nm)) {
                                final Map<String, Object> map = new HashMap<>(4);
                                map.put("at", 2);
                                map.put("aoo", value);
                                // The fn value has the form userId_requestId_productId, which the
                                // callbacks below split again.
                                map.put("fn", DeviceInfoHelper.getUserId(context) + "_" + getRequestId() + "_" + DeviceInfoHelper.getProductId(context));
                                map.put("nm", nm);
                                if (getType().equals(AdNetwork.VUNGLE.getTypeName())) {
                                    // affInfo must be set before this event fires for this network
                                    // type, since its placementId is read directly.
                                    map.put("vp", affInfo.placementId);
                                }
                                oc.requestAdCheck(map, new RewardVideoAdCheckListener() {
                                    @Override
                                    public void onFailed(String rid) {
                                        if (!TextUtils.isEmpty(rid) && auctionListener != null) {
                                            // Takes the text between the first and last underscore
                                            // of rid; for "u_r_p" that is "r", the middle part of
                                            // the fn format.
                                            String fn = rid.substring(rid.indexOf("_") + 1, rid.lastIndexOf("_"));
                                            auctionListener.onFail(fn);
                                        }
                                    }

                                    @Override
                                    public void onSuccess(String rid) {
                                        if (!TextUtils.isEmpty(rid) && auctionListener != null) {
                                            String fn = rid.substring(rid.indexOf("_") + 1, rid.lastIndexOf("_"));
                                            auctionListener.onSuccess(fn);
                                        }
                                    }
                                });
                            }
                        }
                    }
                } catch (Throwable e) {
                }
            }
        });
    }

    public abstract boolean isAdReady();

    public abstract void showAd();

    public abstract void destroyAd();

    public int getResType() {
        return resType;
    }

    @Override
    public void generateRequestId() {
        // Each call yields a fresh MD5 of a random UUID, so every load gets a distinct id.
        requestId = StringUtils.getMd5Value(UUID.randomUUID().toString());
    }

    @Override
    public AffInfo getAffInfo() {
        return affInfo;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    @Override
    public boolean isValid() {
        // The lastLoadTime check short-circuits first, so affInfo is not read before a load.
        // Example: cacheTime 3600000 and a load 600000 ms ago gives true only if isAdReady is also
        // true.
        boolean result = lastLoadTime != 0L && System.currentTimeMillis() - lastLoadTime < affInfo.cacheTime && isAdReady();
        Logger.info("InterstitialAdapter isValid: " + result);
        return result;
    }

    @Override
    public void resetLoading() {

    }

    @Override
    public void setPlacement(String placement) {
        this.placement = placement;
    }

    @Override
    public void setAffInfo(AffInfo affInfo) {
        this.affInfo = affInfo;
    }

    @Override
    public void setResType(int resType) {
        this.resType = resType;
    }

    @Override
    public void setAuctionListener(CallAuctionListener auctionListener) {
        this.auctionListener = auctionListener;
    }
}
