/*
 * The name and key constants are shared with BeldedorAdsSdk.init, which writes the same private
 * preferences file, so both must change together. Each getter opens that file and returns the
 * stored string, with an empty string as the default.
 */
package com.beldedor.ads.tool;

import android.content.Context;

/**
 * Reads the ids that BeldedorAdsSdk.init stored. Both are empty before init.
 */
public class DeviceInfoHelper {
    public static final String PREFS_NAME = "beldedor_ads_sdk";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_PRODUCT_ID = "product_id";

    public static String getUserId(Context context) {
        return read(context, KEY_USER_ID);
    }

    public static String getProductId(Context context) {
        return read(context, KEY_PRODUCT_ID);
    }

    private static String read(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
