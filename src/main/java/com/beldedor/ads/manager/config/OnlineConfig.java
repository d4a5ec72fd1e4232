package com.beldedor.ads.manager.config;

import com.beldedor.ads.adapter.video.RewardVideoAdCheckListener;
import com.beldedor.ads.request.RequestSender;
import com.beldedor.ads.tool.Logger;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The config the server hands the SDK: whether ad checks and bidding are on, and the name each
 * network's ad checks go under.
 */
public class OnlineConfig {
    private static final OnlineConfig INSTANCE = new OnlineConfig();

    public volatile boolean adCheckEnabled;
    public volatile boolean bidEnabled;
    /**
     * Network type name to the check name its ad checks are sent under.
     */
    public final Map<String, String> adCheckNames = new ConcurrentHashMap<>();

    public static OnlineConfig getInstance() {
        return INSTANCE;
    }

    public String getAdCheckName(String type) {
        return adCheckNames.get(type);
    }

    /**
     * Sends the check on the calling thread: at, nm, fn, vp and the class name of the ad object as
     * aoo. The listener gets fn back, by onSuccess when the server passes the check and by onFailed
     * when it refuses it or the request fails.
     */
    public void requestAdCheck(Map<String, Object> map, RewardVideoAdCheckListener listener) {
        String fn = (String) map.get("fn");
        boolean passed = false;
        try {
            JSONObject json = new JSONObject();
            json.put("at", map.get("at"));
            json.put("nm", map.get("nm"));
            json.put("fn", fn);
            json.put("vp", map.get("vp"));
            Object ad = map.get("aoo");
            json.put("aoo", ad == null ? null : ad.getClass().getName());
            RequestSender.post("/adcheck", json.toString());
            passed = true;
        } catch (Exception e) {
            Logger.warn("OnlineConfig ad check failed: " + e.getMessage());
        }
        if (passed) {
            listener.onSuccess(fn);
        } else {
            listener.onFailed(fn);
        }
    }
}
