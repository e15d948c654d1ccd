/*
 * Supplies an MBInterstitialVideoHandler to MintegralInterstitialAd and keeps the inherited
 * startLoad, so the unit loads with a plain load call and no token.
 */
package com.velrilio.mtg;

import android.content.Context;

import com.mbridge.msdk.foundation.FullScreenAd;
import com.mbridge.msdk.out.MBInterstitialVideoHandler;

/** The full screen interstitial without bidding. */
public class DefaultInterstitialAdapter extends MintegralInterstitialAd {
    public DefaultInterstitialAdapter(Context context, InterstitialAdListener listener) {
        super(context, listener);
    }

    @Override
    FullScreenAd createHandler(Context context, String placementId, String unitId) {
        return new MBInterstitialVideoHandler(context, placementId, unitId);
    }
}
