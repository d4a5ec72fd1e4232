/*
 * Receives a load's outcome: onLoaded on success, or onError with a failure code.
 */
package com.beldedor.ads.adapter;

public interface LoadCallback {
    void onLoaded();

    void onError(int code);
}
