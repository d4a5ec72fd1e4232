package com.beldedor.ads.manager.settings;

/**
 * The SDK-wide ad switch. Ads are on until the app turns them off.
 */
public class AdSwitch {
    private static volatile boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }
}
