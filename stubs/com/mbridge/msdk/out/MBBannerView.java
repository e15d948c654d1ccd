/*
 * Stand-in for the Mintegral ad SDK (com.mbridge.msdk), an ad service that cannot be had here. After
 * init it fills every request with its own house campaign while the device is online; bids are the
 * house price; shown ads are plain views whose call to action and close button report click and close.
 */
package com.mbridge.msdk.out;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.mbridge.msdk.foundation.HouseAdView;
import com.mbridge.msdk.foundation.HouseNetwork;

/** A banner unit: it shows the house campaign in itself and logs the impression when attached. */
public class MBBannerView extends FrameLayout {
    private MBridgeIds ids;
    private BannerAdListener listener;
    private boolean closable;

    public MBBannerView(Context context) {
        super(context);
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (getChildCount() > 0) {
                    listener.onLogImpression(ids);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * The banner size is ignored by this stub.
     */
    public void init(BannerSize size, String unitId, String placementId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    /**
     * The interval is ignored here, so the banner never reloads by itself, unlike the Mintegral
     * SDK, which refreshes it on this timer.
     */
    public void setRefreshTime(int seconds) {
    }

    public void setAllowShowCloseBtn(boolean allow) {
        closable = allow;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        load(null);
    }

    public void loadFromBid(String token) {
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
                HouseAdView ad = new HouseAdView(getContext(), HouseNetwork.campaign(ids.getUnitId()), closable);
                ad.cta.setOnClickListener(v -> listener.onClick(ids));
                ad.close.setOnClickListener(v -> {
                    removeAllViews();
                    listener.onCloseBanner(ids);
                });
                removeAllViews();
                addView(ad);
                listener.onLoadSuccessed(ids);
            }
        });
    }

    public void release() {
        removeAllViews();
    }
}
