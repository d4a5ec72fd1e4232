// Stand-in for the InMobi SDK: the status passed to onAdLoadFailed; it carries no detail.
package com.inmobi.ads;

public class InMobiAdRequestStatus {
}
