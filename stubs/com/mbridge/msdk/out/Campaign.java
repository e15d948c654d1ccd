/*
 * Stand-in for the Mintegral ad SDK (com.mbridge.msdk), an ad service that cannot be had here. After
 * init it fills every request with its own house campaign while the device is online; bids are the
 * house price; shown ads are plain views whose call to action and close button report click and close.
 */
package com.mbridge.msdk.out;

/** The house campaign of a unit. */
public class Campaign {
    private final String unitId;

    public Campaign(String unitId) {
        this.unitId = unitId;
    }

    public String getId() {
        return "house-" + unitId;
    }

    public String getAppName() {
        return "Mintegral " + unitId;
    }

    public String getAppDesc() {
        return "House ad of unit " + unitId;
    }

    public String getAdCall() {
        return "查看";
    }

    /**
     * There are no creatives here, so both URLs are empty, while real campaigns carry the image
     * links the ad server sends.
     */
    public String getIconUrl() {
        return "";
    }

    public String getImageUrl() {
        return "";
    }
}
