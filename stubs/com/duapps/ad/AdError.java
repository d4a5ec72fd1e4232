// Stand-in for the DAP SDK: the load error of a video ad.
package com.duapps.ad;

public class AdError {

    private final int errorCode;

    public AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
