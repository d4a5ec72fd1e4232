package com.beldedor.ads.manager.settings;

/**
 * The SDK's settings. The server's base URL has no built-in value: until it is set, requests fail.
 */
public class AdSettings {
    private static final AdSettings INSTANCE = new AdSettings();
    private volatile long debugMode;
    private volatile String serverUrl;

    public static AdSettings getInstance() {
        return INSTANCE;
    }

    public long getDebugMode() {
        return debugMode;
    }

    public void setDebugMode(long debugMode) {
        this.debugMode = debugMode;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }
}
