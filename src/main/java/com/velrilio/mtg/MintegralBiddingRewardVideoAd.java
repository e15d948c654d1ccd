/*
 * Reward video whose load starts the inherited handler from the bid token given at construction,
 * rather than with a plain load.
 */
package com.velrilio.mtg;

import android.content.Context;

/** The reward video won by a bid: loaded from the bid's token. */
public class MintegralBiddingRewardVideoAd extends MintegralRewardVideoAd {
    private final String bidToken;

    public MintegralBiddingRewardVideoAd(Context context, String unitId, String placementId, String bidToken) {
        super(context, unitId, placementId);
        this.bidToken = bidToken;
    }

    @Override
    public void load() {
        handler.loadFromBid(bidToken);
    }
}
