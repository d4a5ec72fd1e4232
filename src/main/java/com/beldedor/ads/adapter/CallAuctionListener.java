package com.beldedor.ads.adapter;

/**
 * Told the outcome of an ad check, with the request id of the load that was checked.
 */
public interface CallAuctionListener {
    void onSuccess(String requestId);

    void onFail(String requestId);
}
