/*
 * Stand-in for the Mintegral ad SDK (com.mbridge.msdk), an ad service that cannot be had here. After
 * init it fills every request with its own house campaign while the device is online; bids are the
 * house price; shown ads are plain views whose call to action and close button report click and close.
 */
package com.mbridge.msdk.foundation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.Campaign;

/** The stand-in's network: whether a request can be filled, and the house campaign that fills it. */
public final class HouseNetwork {
    public static final String HOUSE_PRICE = "0.01";
    public static final String CURRENCY = "CNY";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private HouseNetwork() {
    }

    /** Why a bidding request cannot be filled: no bid token, or as any request. */
    public static String unavailable(String unitId, String bidToken) {
        return bidToken != null && bidToken.isEmpty() ? "bid token is empty" : unavailable(unitId);
    }

    /** Why a request cannot be filled, or null when it can. */
    public static String unavailable(String unitId) {
        if (TextUtils.isEmpty(MBridgeSDK.getInitAppId())) {
            return "SDK not initialized";
        }
        if (TextUtils.isEmpty(unitId)) {
            return "unitId is empty";
        }
        NetworkInfo info = ((ConnectivityManager) MBridgeSDK.getInitContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected() ? null : "network unavailable";
    }

    public static Campaign campaign(String unitId) {
        return new Campaign(unitId);
    }

    /** Listener calls come from the main looper, after the call that asked. */
    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
