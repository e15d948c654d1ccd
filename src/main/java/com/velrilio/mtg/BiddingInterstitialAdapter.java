/*
 * Interstitial that creates the same video handler as the plain video interstitials but starts it
 * with loadFromBid and the token given at construction, instead of a plain load. The rest of the
 * flow comes from MintegralInterstitialAd.
 */
package com.velrilio.mtg;

import android.content.Context;

import com.mbridge.msdk.foundation.FullScreenAd;
import com.mbridge.msdk.out.MBInterstitialVideoHandler;

/** The full screen interstitial won by a bid: loaded from the bid's token. */
public class BiddingInterstitialAdapter extends MintegralInterstitialAd {
    private final String bidToken;

    public BiddingInterstitialAdapter(Context context, String bidToken, InterstitialAdListener listener) {
        super(context, listener);
        this.bidToken = bidToken;
    }

    @Override
    FullScreenAd createHandler(Context context, String placementId, String unitId) {
        return new MBInterstitialVideoHandler(context, placementId, unitId);
    }

    @Override
    void startLoad(FullScreenAd handler) {
        handler.loadFromBid(bidToken);
    }
}
