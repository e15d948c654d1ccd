/*
 * Stand-in for the ad mediation SDK (com.velrilio.sdk), an ad service that cannot be had here.
 */
package com.velrilio.sdk.models;

/** The ad that filled a placement: network, placement and price. */
public class AdInfo {
    private final String placementId;
    private final int networkId;
    private final String networkName;
    private final String eCPM;

    public AdInfo(String placementId, int networkId, String networkName, String eCPM) {
        this.placementId = placementId;
        this.networkId = networkId;
        this.networkName = networkName;
        this.eCPM = eCPM;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getNetworkId() {
        return networkId;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String geteCPM() {
        return eCPM;
    }
}
