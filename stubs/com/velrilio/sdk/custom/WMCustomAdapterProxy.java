/*
 * Stand-in for the ad mediation SDK (com.velrilio.sdk), an ad service that cannot be had here.
 */
package com.velrilio.sdk.custom;

import android.content.Context;

import java.util.Map;

/** A network's SDK set-up and bidding token, as the mediation asks for them. */
public abstract class WMCustomAdapterProxy {
    private WMCustomAdapter.Listener listener;

    public void setup(WMCustomAdapter.Listener listener) {
        this.listener = listener;
    }

    public abstract int baseOnToBidCustomAdapterVersion();

    public abstract Map<String, String> getBiddingToken(Context context, Map<String, Object> cusExtra, Map<String, Object> localExtra);

    public abstract int getAdapterSdkVersion();

    public abstract String getNetworkSdkVersion();

    public abstract void initializeADN(Context context, Map<String, Object> extra);

    public abstract void notifyPrivacyStatusChange();

    public void callInitSuccess() {
        listener.onEvent("initSuccess");
    }

    public void callInitFail(int code, String message) {
        listener.onEvent("initFail:" + code + ":" + message);
    }
}
