/*
 * Stand-in for the ad mediation SDK (com.velrilio.sdk), an ad service that cannot be had here.
 */
package com.velrilio.sdk.reward;

/** The reward a finished video earns its user. */
public class WMRewardInfo {
    private final boolean reward;
    private final String userId;

    public WMRewardInfo(boolean reward, String userId) {
        this.reward = reward;
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "WMRewardInfo{reward=" + reward + ", userId=" + userId + "}";
    }
}
