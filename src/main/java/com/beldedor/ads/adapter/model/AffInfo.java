package com.beldedor.ads.adapter.model;

/**
 * One ad network's config. Each adapter reads the fields its network needs.
 */
public class AffInfo {
    public String name;
    /**
     * How long a loaded ad stays valid, in milliseconds.
     */
    public long cacheTime;
    public String appId;
    public String appKey;
    public String sdkAppKey;
    public String accountId;
    public String apiKey;
    public String affKey;
    public String placementId;
    public String extraPlacementIds;
    public String placementKey;
    public String unitId;
    public String rewardId;
    public String zoneId;
    public String mediaId;
    public String publishId;
    public String publisherId;
    public String cpApId;
    public int spotId;
    /**
     * The inner ad's JSON text: {"image": "<URL>", "link": "<URL>"}.
     */
    public String adData;
}
