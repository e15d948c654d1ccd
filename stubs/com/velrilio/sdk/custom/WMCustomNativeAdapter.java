/*
 * Stand-in for the ad mediation SDK (com.velrilio.sdk), an ad service that cannot be had here.
 */
package com.velrilio.sdk.custom;

import android.app.Activity;
import android.content.Context;

import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.List;
import java.util.Map;

public abstract class WMCustomNativeAdapter extends WMCustomAdapter {
    private int adCount = 1;

    public abstract void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract List<WMNativeAdData> getNativeAdDataList();

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    /** How many ads one load asks for; the mediation sets it per placement. */
    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public int getAdCount() {
        return adCount;
    }

    /** 0 express (the network renders), 1 feed (the app renders). */
    public int getNativeAdType() {
        return getSubType();
    }

    public void callLoadSuccess(List<WMNativeAdData> ads) {
        emit("loadSuccess:" + ads.size());
    }

    public void callNativeAdShow(WMNativeAdData ad) {
        emit("show");
    }

    public void callNativeAdClick(WMNativeAdData ad) {
        emit("click");
    }

    /** The ad as the mediation reports it: this network, no price of its own. */
    public AdInfo getAdInFo(WMNativeAdData ad) {
        return new AdInfo(null, getChannelId(), getClass().getSimpleName(), "0");
    }
}
