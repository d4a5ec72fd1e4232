// Stand-in for the Vungle SDK: play options; only the incentivized user id is kept.
package com.vungle.publisher;

public class AdConfig {
    private String incentivizedUserId;

    public void setIncentivizedUserId(String incentivizedUserId) {
        this.incentivizedUserId = incentivizedUserId;
    }
}
