/*
 * Reward video that starts its handler with a plain load and no bid token.
 */
package com.velrilio.mtg;

import android.content.Context;

/** The reward video without bidding. */
public class MintegralStandardRewardVideoAd extends MintegralRewardVideoAd {
    public MintegralStandardRewardVideoAd(Context context, String unitId, String placementId) {
        super(context, unitId, placementId);
    }

    @Override
    public void load() {
        handler.load();
    }
}
