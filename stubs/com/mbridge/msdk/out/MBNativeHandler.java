/*
 * Stand-in for the Mintegral ad SDK (com.mbridge.msdk), an ad service that cannot be had here. After
 * init it fills every request with its own house campaign while the device is online; bids are the
 * house price; shown ads are plain views whose call to action and close button report click and close.
 */
package com.mbridge.msdk.out;

import android.content.Context;
import android.view.View;

import com.mbridge.msdk.foundation.HouseNetwork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A native unit: a load gives ad_num house campaigns; a view registered for a campaign logs its
 * impression once shown and reports its taps as clicks.
 */
public class MBNativeHandler {
    private final Map<String, Object> properties;
    private final Context context;
    private NativeListener.NativeAdListener adListener;

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
        this.context = context;
    }

    public static Map<String, Object> getNativeProperties(String unitId, String placementId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("unit_id", unitId);
        properties.put("placement_id", placementId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.adListener = listener;
    }

    /**
     * The tracking listener is dropped in this stub, so download and redirection events never
     * arrive, unlike the Mintegral SDK.
     */
    public void setTrackingListener(NativeListener.NativeTrackingListener listener) {
    }

    public void load() {
        load(null);
    }

    /** A bidding load needs the bid's token. */
    protected void load(final String token) {
        HouseNetwork.post(new Runnable() {
            @Override
            public void run() {
                String unitId = (String) properties.get("unit_id");
                String why = HouseNetwork.unavailable(unitId, token);
                if (why != null) {
                    adListener.onAdLoadError(why);
                    return;
                }
                int count = properties.get("ad_num") instanceof Integer ? (Integer) properties.get("ad_num") : 1;
                List<Campaign> campaigns = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    campaigns.add(HouseNetwork.campaign(unitId));
                }
                adListener.onAdLoaded(campaigns, 0);
            }
        });
    }

    public void registerView(View view, List<View> clickViews, final Campaign campaign) {
        for (View clickView : clickViews) {
            clickView.setOnClickListener(v -> adListener.onAdClick(campaign));
        }
        view.post(() -> adListener.onLoggingImpression(0));
    }

    public void release() {
    }
}
