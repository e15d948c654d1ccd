/*
 * Stand-in for the Mintegral ad SDK (com.mbridge.msdk), an ad service that cannot be had here. After
 * init it fills every request with its own house campaign while the device is online; bids are the
 * house price; shown ads are plain views whose call to action and close button report click and close.
 */
package com.mbridge.msdk.out;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.mbridge.msdk.foundation.HouseAdView;
import com.mbridge.msdk.foundation.HouseNetwork;

/**
 * An express native unit: the network renders the ad into its own view; the impression is logged
 * when the view is attached, and its call to action and close button report click and close.
 */
public class MBNativeAdvancedHandler {
    private final Activity activity;
    private final MBridgeIds ids;
    private NativeAdvancedAdListener listener;
    private HouseAdView adView;

    public MBNativeAdvancedHandler(Activity activity, String placementId, String unitId) {
        this.activity = activity;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setAdListener(NativeAdvancedAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        load(null);
    }

    public void loadByToken(String token) {
        load(token == null ? "" : token);
    }

    private void load(final String token) {
        HouseNetwork.post(new Runnable() {
            @Override
            public void run() {
                String why = HouseNetwork.unavailable(ids.getUnitId(), token);
                if (why != null) {
                    listener.onLoadFailed(ids, why);
                    return;
                }
                adView = new HouseAdView(activity, HouseNetwork.campaign(ids.getUnitId()), true);
                adView.cta.setOnClickListener(v -> listener.onClick(ids));
                adView.close.setOnClickListener(v -> listener.onClose(ids));
                adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        listener.onLogImpression(ids);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
                listener.onLoadSuccessed(ids);
            }
        });
    }

    /** The rendered ad, once loaded. */
    public ViewGroup getAdViewGroup() {
        return adView;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void release() {
        adView = null;
    }
}
