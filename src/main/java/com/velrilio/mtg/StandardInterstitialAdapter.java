/*
 * Gives MintegralInterstitialAd an MBInterstitialHandler instead of the video handler the other
 * interstitials use, and loads it plainly with no token.
 */
package com.velrilio.mtg;

import android.content.Context;

import com.mbridge.msdk.foundation.FullScreenAd;
import com.mbridge.msdk.out.MBInterstitialHandler;

/** The standard (image) interstitial. */
public class StandardInterstitialAdapter extends MintegralInterstitialAd {
    public StandardInterstitialAdapter(Context context, InterstitialAdListener listener) {
        super(context, listener);
    }

    @Override
    FullScreenAd createHandler(Context context, String placementId, String unitId) {
        return new MBInterstitialHandler(context, placementId, unitId);
    }
}
