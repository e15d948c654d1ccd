/*
 * Stand-in for the Mintegral ad SDK (com.mbridge.msdk), an ad service that cannot be had here. After
 * init it fills every request with its own house campaign while the device is online; bids are the
 * house price; shown ads are plain views whose call to action and close button report click and close.
 */
package com.mbridge.msdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {
    private static String appId;
    private static Context context;

    /**
     * This and the do-not-track setting are ignored in this stub, unlike the Mintegral SDK, which
     * applies them to what it collects.
     */
    public void setUserPrivateInfoType(Context context, String key, int status) {
    }

    public void setDoNotTrackStatus(boolean doNotTrack) {
    }

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> config, Context context) {
        appId = config.get("appId");
        MBridgeSDK.context = context.getApplicationContext();
    }

    /** The app id given at init, or null before. */
    public static String getInitAppId() {
        return appId;
    }

    public static Context getInitContext() {
        return context;
    }
}
