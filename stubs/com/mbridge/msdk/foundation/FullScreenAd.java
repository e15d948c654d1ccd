/*
 * Stand-in for the Mintegral ad SDK (com.mbridge.msdk), an ad service that cannot be had here. After
 * init it fills every request with its own house campaign while the device is online; bids are the
 * house price; shown ads are plain views whose call to action and close button report click and close.
 */
package com.mbridge.msdk.foundation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

/**
 * A full screen unit: a load fills it with the house campaign; a show puts it over the activity,
 * plays its video through, and its close button ends it with the view complete.
 */
public abstract class FullScreenAd {
    private final Context context;
    private final MBridgeIds ids;
    private RewardVideoListener listener;
    private boolean ready;

    protected FullScreenAd(Context context, String placementId, String unitId) {
        this.context = context;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    /** False for image units, which have no video to complete. */
    protected boolean hasVideo() {
        return true;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        load(null);
    }

    /** A bidding load: the bid's token is needed. */
    public void loadFromBid(String bidToken) {
        load(bidToken == null ? "" : bidToken);
    }

    private void load(final String bidToken) {
        HouseNetwork.post(new Runnable() {
            @Override
            public void run() {
                String why = HouseNetwork.unavailable(ids.getUnitId(), bidToken);
                if (why != null) {
                    listener.onVideoLoadFail(ids, why);
                } else {
                    ready = true;
                    listener.onVideoLoadSuccess(ids);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready || !(context instanceof Activity)) {
            HouseNetwork.post(new Runnable() {
                @Override
                public void run() {
                    listener.onShowFail(ids, "ad is not ready");
                }
            });
            return;
        }
        ready = false;
        final Dialog dialog = new Dialog(context);
        HouseAdView view = new HouseAdView(context, HouseNetwork.campaign(ids.getUnitId()), true);
        view.cta.setOnClickListener(v -> listener.onVideoAdClicked(ids));
        view.close.setOnClickListener(v -> {
            dialog.dismiss();
            // The reward is always granted on close in this stub, however soon the user closes,
            // while the Mintegral SDK grants it only for a watched video.
            listener.onAdClose(ids, new RewardInfo(true));
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        listener.onAdShow(ids);
        // The video counts as complete at once here, with nothing played, while the Mintegral SDK
        // reports completion only after playback.
        if (hasVideo()) {
            listener.onVideoComplete(ids);
            listener.onEndcardShow(ids);
        }
    }
}
