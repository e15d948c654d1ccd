/*
 * Stand-in for the ad mediation SDK (com.velrilio.sdk), an ad service that cannot be had here.
 */
package com.velrilio.sdk.custom;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.models.BidPrice;

import java.util.Map;

/**
 * What every custom network adapter shares: the settings the mediation gives it, and the calls it
 * reports back with, which reach the mediation's listener as events ("loadSuccess", "show", ...).
 */
public abstract class WMCustomAdapter {
    /** The mediation's side of an adapter: each call the adapter makes, as an event. */
    public interface Listener {
        void onEvent(String event);
    }

    private int channelId;
    private int biddingType = -1;
    private String hbResponseStr;
    private int subType;
    private Listener listener;

    /** biddingType: 0 server bidding (hbResponseStr), 1 client bidding, other no bidding; subType: the format's own type. */
    public void setup(int channelId, int biddingType, String hbResponseStr, int subType, Listener listener) {
        this.channelId = channelId;
        this.biddingType = biddingType;
        this.hbResponseStr = hbResponseStr;
        this.subType = subType;
        this.listener = listener;
    }

    protected void emit(String event) {
        listener.onEvent(event);
    }

    protected int getSubType() {
        return subType;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getBiddingType() {
        return biddingType;
    }

    public String getHbResponseStr() {
        return hbResponseStr;
    }

    public abstract boolean isReady();

    public abstract void destroyAd();

    public abstract void notifyBiddingResult(boolean isWin, String price, Map<String, Object> biddingResult);

    public void callLoadSuccess() {
        emit("loadSuccess");
    }

    public void callLoadFail(WMAdapterError error) {
        emit("loadFail:" + error.getMessage());
    }

    public void callLoadBiddingSuccess(BidPrice price) {
        emit("bidSuccess:" + price.getPrice() + ":" + price.getCurrency());
    }

    public void callVideoAdShow() {
        emit("show");
    }

    public void callVideoAdClick() {
        emit("click");
    }

    public void callVideoAdClosed() {
        emit("close");
    }

    public void callVideoAdPlayComplete() {
        emit("complete");
    }

    public void callVideoAdPlayError(WMAdapterError error) {
        emit("playError:" + error.getMessage());
    }
}
