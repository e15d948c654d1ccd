/*
 * Stand-in for the Mintegral ad SDK (com.mbridge.msdk), an ad service that cannot be had here. After
 * init it fills every request with its own house campaign while the device is online; bids are the
 * house price; shown ads are plain views whose call to action and close button report click and close.
 */
package com.mbridge.msdk.out;

import android.content.Context;

import com.mbridge.msdk.foundation.FullScreenAd;

/** A video interstitial unit; bidding loads it from the bid token. */
public class MBInterstitialVideoHandler extends FullScreenAd {
    public MBInterstitialVideoHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }
}
