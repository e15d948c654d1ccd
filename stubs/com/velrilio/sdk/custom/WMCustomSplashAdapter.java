/*
 * Stand-in for the ad mediation SDK (com.velrilio.sdk), an ad service that cannot be had here.
 */
package com.velrilio.sdk.custom;

import android.app.Activity;
import android.view.ViewGroup;

import com.velrilio.sdk.base.WMAdapterError;

import java.util.Map;

public abstract class WMCustomSplashAdapter extends WMCustomAdapter {
    public abstract void loadAd(Activity activity, ViewGroup container, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract void showAd(Activity activity, ViewGroup container, Map<String, Object> extra);

    public void callSplashAdShow() {
        emit("show");
    }

    public void callSplashAdClick() {
        emit("click");
    }

    public void callSplashAdClosed() {
        emit("close");
    }

    public void callSplashAdShowError(WMAdapterError error) {
        emit("playError:" + error.getMessage());
    }
}
