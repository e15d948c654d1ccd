/*
 * Stand-in for the Mintegral ad SDK (com.mbridge.msdk), an ad service that cannot be had here. After
 * init it fills every request with its own house campaign while the device is online; bids are the
 * house price; shown ads are plain views whose call to action and close button report click and close.
 */
package com.mbridge.msdk.mbbid.out;

import android.content.Context;
import android.content.SharedPreferences;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.foundation.HouseNetwork;

import java.util.UUID;

/** A client-side bid for a unit: the house network bids its house price with a fresh token. */
public class BidManager {
    private final String unitId;
    private BidListennning listener;

    public BidManager(String unitId, String placementId) {
        this.unitId = unitId;
    }

    public BidManager(BannerBidRequestParams params) {
        this.unitId = params.unitId;
    }

    public BidManager(SplashBidRequestParams params) {
        this.unitId = params.unitId;
    }

    public void setBidListener(BidListennning listener) {
        this.listener = listener;
    }

    /**
     * This stub never asks an ad server; whenever HouseNetwork finds the unit available it bids
     * the fixed house price under a new random token.
     */
    public void bid() {
        HouseNetwork.post(new Runnable() {
            @Override
            public void run() {
                String why = HouseNetwork.unavailable(unitId);
                if (why != null) {
                    listener.onFailed(why);
                } else {
                    listener.onSuccessed(new BidResponsed("bid-" + UUID.randomUUID(), HouseNetwork.HOUSE_PRICE, HouseNetwork.CURRENCY));
                }
            }
        });
    }

    /** This install's buyer id for server bidding, made once; none before init. */
    public static String getBuyerUid(Context context) {
        if (MBridgeSDK.getInitAppId() == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences("mbridge_bid", Context.MODE_PRIVATE);
        String uid = prefs.getString("buyer_uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString("buyer_uid", uid).apply();
        }
        return uid;
    }
}
