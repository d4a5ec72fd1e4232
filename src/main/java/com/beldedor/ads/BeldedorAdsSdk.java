package com.beldedor.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.beldedor.ads.tool.DeviceInfoHelper;

import java.util.UUID;

/**
 * The SDK's start. The app calls init with its Activity; the adapters read that context back.
 */
public class BeldedorAdsSdk {
    /**
     * Set by the app when its IP is outside the home region; passed on to the playable ads.
     */
    public static boolean sIsIpForeign = false;
    private static Context sContext;

    /**
     * Keeps the context and stores the product id. The user id is made on the first init only.
     */
    public static void init(Context context, String productId) {
        sContext = context;
        SharedPreferences prefs = context.getSharedPreferences(DeviceInfoHelper.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit().putString(DeviceInfoHelper.KEY_PRODUCT_ID, productId);
        if (!prefs.contains(DeviceInfoHelper.KEY_USER_ID)) {
            // A UUID holds no underscore, which the ad check uses as its separator.
            editor.putString(DeviceInfoHelper.KEY_USER_ID, UUID.randomUUID().toString());
        }
        editor.apply();
    }

    public static Context getContext() {
        return sContext;
    }

    public static String getManifestPackageName() {
        return sContext == null ? null : sContext.getPackageName();
    }
}
