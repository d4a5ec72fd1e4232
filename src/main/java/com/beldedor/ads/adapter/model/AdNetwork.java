/*
 * Enumerates the networks as constants that each carry a fixed string; getTypeName returns that
 * string, which matches per-network keys such as "facebook" used in OnlineConfig's check names.
 */
package com.beldedor.ads.adapter.model;

/**
 * The ad networks behind the adapters, each known by its lower-case type name.
 */
public enum AdNetwork {
    DAP("dap"),
    DOMOB("domob"),
    FACEBOOK("facebook"),
    GDT("gdt"),
    INMOBI("inmobi"),
    INNER("inner"),
    IRONSOURCE("ironsource"),
    MAIO("maio"),
    MOBVISTA("mobvista"),
    NEND("nend"),
    ONEWAY("oneway"),
    PLAYABLEADS("playableads"),
    PLAYABLEADS_INNER("playableads_inner"),
    TAPJOY("tapjoy"),
    UNITY("unity"),
    VK("vk"),
    VUNGLE("vungle"),
    YOUAPPI("youappi");

    private final String typeName;

    AdNetwork(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }
}
