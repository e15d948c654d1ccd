/*
 * Base for the Mintegral native loaders. It holds the adapter, the callback and the list of loaded
 * ads that subclasses fill on success. isReady and getNativeAdDataList read that list, token picks
 * what a subclass loads with, and destroy empties the list.
 */
package com.velrilio.mtg;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads one kind of Mintegral native ad for the native adapter and reports through its callback.
 */
public abstract class NativeAdLoader {

    public interface Callback {
        void onNativeAdLoadSuccess(List<WMNativeAdData> dataList);

        void onNativeAdFailToLoad(WMAdapterError error);

        void onADExposure(WMNativeAdData ad);

        void onADClicked(WMNativeAdData ad);
    }

    final WMCustomNativeAdapter adapter;
    final Callback callback;
    final List<WMNativeAdData> ads = new ArrayList<>();

    NativeAdLoader(WMCustomNativeAdapter adapter, Callback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    /** bidToken is the client bid's token (bidding type 1); type 0 uses the adapter's server bid. */
    public abstract void load(String unitId, String placementId, Map<String, Object> localExtra, Map<String, Object> serverExtra,
                              String bidToken);

    /** The token to load with for the adapter's bidding type, or null to load without one. */
    String token(String bidToken) {
        int type = adapter.getBiddingType();
        // Type 0 gives getHbResponseStr, type 1 gives bidToken, and any other type gives null. So
        // type 2 loads plainly even when a token was passed.
        return type == 0 ? adapter.getHbResponseStr() : type == 1 ? bidToken : null;
    }

    public boolean isReady() {
        // Ready as soon as one ad is in the list.
        return !ads.isEmpty();
    }

    public List<WMNativeAdData> getNativeAdDataList() {
        // Returns the live list, not a copy, so a later load or destroy changes what the caller
        // holds.
        return ads;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void destroy() {
        for (WMNativeAdData ad : ads) {
            ad.destroy();
        }
        ads.clear();
    }
}
