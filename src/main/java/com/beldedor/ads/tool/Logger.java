/*
 * Sends SDK messages to Android's log under one fixed tag, so all of the SDK's output can be
 * filtered together; each method maps to one log level.
 */
package com.beldedor.ads.tool;

import android.util.Log;

public class Logger {
    private static final String TAG = "BeldedorAds";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
