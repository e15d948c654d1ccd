/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), an ad service that cannot be had here. Every
 * request for a valid position is filled with adNum house ads at the house eCPM; a bidding request
 * needs its bid response. Shown ads are plain views whose taps report clicks.
 */
package com.kwad.sdk.api;

import com.kwad.sdk.api.model.AdExposureFailedReason;

/** What a Kuaishou ad shares: its eCPM, the bid settled for it, and a lost bid's report. */
public abstract class KsAd {
    public static final int HOUSE_ECPM = 100;
    private String bidReport;

    /**
     * Fixed at the house value in this stub, while the Kuaishou SDK gives each ad its own price.
     */
    public int getECPM() {
        return HOUSE_ECPM;
    }

    public void setBidEcpm(long bidEcpm, long lossBidEcpm) {
        bidReport = "win:" + bidEcpm + ":" + lossBidEcpm;
    }

    public void reportAdExposureFailed(int reasonCode, AdExposureFailedReason reason) {
        bidReport = "exposureFailed:" + reasonCode;
    }

    /** The last bid outcome reported for this ad. */
    public String getBidReport() {
        return bidReport;
    }
}
