/*
 * The contract each network adapter fulfils: it takes its config, placement, result type and
 * auction listener, loads through a LoadCallback, holds a request id for that load, and reports
 * whether its ad is still valid.
 */
package com.beldedor.ads.adapter;

import com.beldedor.ads.adapter.model.AffInfo;

/**
 * What every ad network adapter offers the SDK.
 */
public interface BaseAdAdapter {
    String getType();

    void load(LoadCallback loadCallback);

    void recycleForPreload();

    void restoreForPreload();

    void resetLoading();

    void setResType(int resType);

    void setPlacement(String placement);

    void setAffInfo(AffInfo affInfo);

    void setAuctionListener(CallAuctionListener auctionListener);

    void generateRequestId();

    AffInfo getAffInfo();

    String getRequestId();

    boolean isValid();
}
