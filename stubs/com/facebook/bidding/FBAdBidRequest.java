// Stand-in for the Facebook Audience Network bidding kit: no network; a non-empty placement id bids
// FBAdBidResponse.PRICE, an empty one gives an unsuccessful response (posted on the main looper).
package com.facebook.bidding;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class FBAdBidRequest {

    public interface BidResponseCallback {
        void handleBidResponse(FBAdBidResponse bidResponse);
    }

    private final String placementId;

    public FBAdBidRequest(Context context, String appId, String placementId, FBAdBidFormat format) {
        this.placementId = placementId;
    }

    public FBAdBidRequest withPlatformId(String platformId) {
        return this;
    }

    public void getFBBid(final BidResponseCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.handleBidResponse(new FBAdBidResponse(!TextUtils.isEmpty(placementId), placementId));
            }
        });
    }
}
