// Stand-in for the Facebook Audience Network bidding kit: a bid; a successful bid is always at
// PRICE and its payload is "bid:" + the placement id.
package com.facebook.bidding;

public class FBAdBidResponse {

    public static final double PRICE = 2.5;

    private final boolean success;
    private final String placementId;

    FBAdBidResponse(boolean success, String placementId) {
        this.success = success;
        this.placementId = placementId;
    }

    public boolean isSuccess() {
        return success;
    }

    public double getPrice() {
        return success ? PRICE : 0;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getPayload() {
        return success ? "bid:" + placementId : null;
    }

    public void notifyWin() {
    }

    public void notifyLoss() {
    }
}
