/*
 * Loads Facebook Audience Network rewarded videos either directly by placement key or through a
 * bid that the ad server's auction must win. load derives appId from affKey, sets loading, and on
 * the main thread takes the bid path when OnlineConfig enables bidding. The bid path fetches a
 * Facebook bid, sends its price with a new request id to RequestSender.callAuction, and loads from
 * the bid payload only on a "win" result. A failed bid, a failed auction call or a thrown error
 * falls back to loadDirect. Both paths share one listener, which clears loading, reports to the
 * latest LoadCallback and forwards display events to rewardListener.
 */
package com.beldedor.ads.adapter.video.reward;

import android.content.Context;
import android.text.TextUtils;

import com.beldedor.ads.BeldedorAdsSdk;
import com.beldedor.ads.adapter.LoadCallback;
import com.beldedor.ads.adapter.model.AdNetwork;
import com.beldedor.ads.manager.config.OnlineConfig;
import com.beldedor.ads.request.RequestSender;
import com.beldedor.ads.request.callback.Callback;
import com.beldedor.ads.tool.Helper;
import com.beldedor.ads.tool.Logger;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.facebook.bidding.FBAdBidFormat;
import com.facebook.bidding.FBAdBidRequest;
import com.facebook.bidding.FBAdBidResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookRewardVideoAdapter extends RewardVideoAdapter {

    private static FacebookRewardVideoAdapter instance;
    private Context context;
    private RewardedVideoAd rewardedVideoAd;
    private LoadCallback loadCallback;
    private boolean loading;
    /**
     * bidding is set once an auction request is built, and loadDirect resets it, so a fallback
     * after a failed auction counts as a direct load.
     */
    private boolean bidding;
    private String appId;
    private String affKey;
    /**
     * Holds the request id reported with the previous successful load, so onAdLoaded does not
     * report the same id twice.
     */
    private String lastLoadedRequestId;

    private FacebookRewardVideoAdapter(Context context) {
        this.context = context;
    }

    public static FacebookRewardVideoAdapter getInstance(Context context) {
        // The context is used only when the instance is first built; later calls return the
        // instance unchanged, whatever context they pass.
        if (instance == null) {
            synchronized (FacebookRewardVideoAdapter.class) {
                if (null == instance) {
                    instance = new FacebookRewardVideoAdapter(context);
                }
            }
        }
        return instance;
    }

    @Override
    public String getType() {
        return AdNetwork.FACEBOOK.getTypeName();
    }

    @Override
    public void load(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
        // A second load while one is pending only replaces the callback, so the pending result
        // goes to the newer caller.
        if (loading) {
            return;
        }
        affKey = affInfo.affKey;
        if (!TextUtils.isEmpty(affKey)) {
            // The app id is the part of affKey before the first underscore, e.g. "111_222" gives
            // "111". Without an underscore, indexOf returns -1 and substring throws before loading
            // is set.
            appId = affKey.substring(0, affKey.indexOf("_"));
        }
        Logger.debug("FacebookRewardAdapter appId is " + appId + " affKey is " + affKey);
        loading = true;
        Helper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (OnlineConfig.getInstance().bidEnabled) {
                    loadWithBid();
                } else {
                    loadDirect();
                }
            }
        });
    }

    private void loadDirect() {
        bidding = false;
        try {
            // Direct loads use the stored context, while bid loads use the app-wide SDK context.
            rewardedVideoAd = new RewardedVideoAd(context, affInfo.affKey);
            rewardedVideoAd.setAdListener(listener);
            rewardedVideoAd.loadAd();
        } catch (Throwable throwable) {
            loading = false;
            if (loadCallback != null) {
                loadCallback.onError(0);
            }
        }
    }

    private void loadWithBid() {
        try {
            // appId is passed as the platform id as well.
            FBAdBidRequest fbAdBidRequest = new FBAdBidRequest(BeldedorAdsSdk.getContext(), appId, affKey, FBAdBidFormat.REWARDED_VIDEO)
                    .withPlatformId(appId);
            fbAdBidRequest.getFBBid(new FBAdBidRequest.BidResponseCallback() {
                @Override
                public void handleBidResponse(final FBAdBidResponse bidResponse) {
                    // The bid callback is moved onto the main thread before the auction or the
                    // fallback starts.
                    Helper.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            Logger.debug("FacebookRewardAdapter bid return " + bidResponse.isSuccess());
                            if (bidResponse.isSuccess()) {
                                requestAuction(bidResponse);
                            } else {
                                loadDirect();
                            }
                        }
                    });
                }
            });
        } catch (Throwable throwable) {
            loadDirect();
        }
    }

    public void requestAuction(final FBAdBidResponse bidResponse) {
        try {
            final double fbBid = bidResponse.getPrice();
            // The new request id goes to the auction as req_id, with the bid price as f, and
            // onAdLoaded keeps this id for the bid load. For a price of 1.5 the body is
            // {"d":[{"req_id":id,"f":1.5}]}.
            generateRequestId();
            bidding = true;
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("req_id", getRequestId());
            jsonObject.put("f", fbBid);
            jsonArray.put(jsonObject);
            JSONObject params = new JSONObject();
            params.put("d", jsonArray);
            RequestSender.callAuction(BeldedorAdsSdk.getContext(), params.toString(), new Callback<String>() {
                @Override
                public void onSuccess(String result) {
                    Logger.debug("FacebookRewardAdapter bid callauction return " + result);
                    // Only the exact string "win" loads the bid, and since loadFromBid only posts
                    // the load, notifyWin runs before the load starts. Any other result reports a
                    // loss and starts no load, so loading stays set until resetLoading.
                    if (result.equals("win")) {
                        loadFromBid(bidResponse);
                        bidResponse.notifyWin();
                    } else {
                        bidResponse.notifyLoss();
                    }
                }

                @Override
                public void onFailed(Exception e) {
                    Logger.debug("FacebookRewardAdapter bid callauction failed ");
                    // A failed auction call falls back to a direct load, which also clears
                    // bidding.
                    loadDirect();
                }
            });
        } catch (Throwable throwable) {
            loadDirect();
        }
    }

    @Override
    public boolean isReady() {
        return rewardedVideoAd != null && rewardedVideoAd.isAdLoaded();
    }

    @Override
    public void show() {
        if (isReady()) {
            rewardedVideoAd.show();
        }
    }

    public void loadFromBid(final FBAdBidResponse bidResponse) {
        Helper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The placement comes from the bid response rather than from affKey.
                    rewardedVideoAd = new RewardedVideoAd(BeldedorAdsSdk.getContext(), bidResponse.getPlacementId());
                    rewardedVideoAd.setAdListener(listener);
                    rewardedVideoAd.loadAdFromBid(bidResponse.getPayload());
                } catch (Throwable throwable) {
                    loading = false;
                    if (loadCallback != null) {
                        loadCallback.onError(0);
                    }
                }
            }
        });
    }

    @Override
    public void destroy() {
        if (rewardedVideoAd != null) {
            // Nulling the reference makes isReady false until the next load.
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
    }

    @Override
    public void recycleForPreload() {
    }

    @Override
    public void restoreForPreload() {
    }

    @Override
    public void resetLoading() {
        loading = false;
    }

    RewardedVideoAdListener listener = new RewardedVideoAdListener() {
        @Override
        public void onError(Ad ad, AdError adError) {
            loading = false;
            if (loadCallback != null) {
                loadCallback.onError(0);
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // A bid load keeps the request id that was sent to the auction, unless it was already used
            if (!bidding || requestId.equals(lastLoadedRequestId)) {
                // Example: a bid load with auction id R1, after a previous load reported R0, keeps
                // R1. If onAdLoaded fires again while the id is still R1, a new id is generated so
                // R1 is not reported twice.
                generateRequestId();
            }
            lastLoadedRequestId = requestId;
            lastLoadTime = System.currentTimeMillis();
            loading = false;
            if (loadCallback != null) {
                loadCallback.onLoaded();
            }
            if (rewardedVideoAd != null) {
                // launchAdCheck is given the loaded ad only after the caller has been told it
                // loaded.
                launchAdCheck(rewardedVideoAd);
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
            if (rewardListener != null) {
                rewardListener.onRewardedVideoAdClick();
            }
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            if (rewardListener != null) {
                // Opened is signalled on the logged impression, since the listener has no separate
                // open event.
                rewardListener.onRewardedVideoAdOpened();
            }
        }

        @Override
        public void onRewardedVideoCompleted() {
            if (rewardListener != null) {
                rewardListener.onRewardedVideoAdRewarded();
            }
        }

        @Override
        public void onRewardedVideoClosed() {
            if (rewardListener != null) {
                rewardListener.onRewardedVideoAdClosed();
            }
        }
    };
}
