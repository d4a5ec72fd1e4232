// Stand-in for the Facebook Audience Network bidding kit: bid formats.
package com.facebook.bidding;

public enum FBAdBidFormat {
    REWARDED_VIDEO
}
