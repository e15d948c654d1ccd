/*
 * Stand-in for the Mintegral ad SDK (com.mbridge.msdk), an ad service that cannot be had here. After
 * init it fills every request with its own house campaign while the device is online; bids are the
 * house price; shown ads are plain views whose call to action and close button report click and close.
 */
package com.mbridge.msdk.mbbid.out;

import android.content.Context;
import android.util.Log;

/** A bid: its token for the load, its price and currency; the outcome is noticed back. */
public class BidResponsed {
    private final String bidToken;
    private final String price;
    private final String cur;

    BidResponsed(String bidToken, String price, String cur) {
        this.bidToken = bidToken;
        this.price = price;
        this.cur = cur;
    }

    public String getBidToken() {
        return bidToken;
    }

    public String getPrice() {
        return price;
    }

    public String getCur() {
        return cur;
    }

    public void sendWinNotice(Context context) {
        notice("win");
    }

    public void sendLossNotice(Context context, BidLossCode code) {
        notice("loss:" + code.getCode());
    }

    /**
     * Win and loss notices only go to the log in this stub, whereas the Mintegral SDK reports each
     * outcome back to its bidding server.
     */
    private void notice(String outcome) {
        Log.i("MBridge", "bid " + bidToken + " " + outcome);
    }
}
