/*
 * Receives an asynchronous request's result, or the exception that ended it.
 */
package com.beldedor.ads.request.callback;

public interface Callback<T> {
    void onSuccess(T result);

    void onFailed(Exception e);
}
