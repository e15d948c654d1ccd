/*
 * Stand-in for the Mintegral ad SDK (com.mbridge.msdk), an ad service that cannot be had here. After
 * init it fills every request with its own house campaign while the device is online; bids are the
 * house price; shown ads are plain views whose call to action and close button report click and close.
 */
package com.mbridge.msdk.out;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.mbridge.msdk.foundation.HouseAdView;
import com.mbridge.msdk.foundation.HouseNetwork;

/**
 * A splash unit: preloaded with the house campaign, shown in the app's container; its skip button
 * (when skipping is allowed) and its call to action dismiss and click it.
 */
public class MBSplashHandler {
    public static final int DISMISS_TYPE_SKIP = 1;
    private final MBridgeIds ids;
    private final boolean canSkip;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;
    private String readyToken;
    private boolean ready;

    public MBSplashHandler(String placementId, String unitId) {
        this(placementId, unitId, true, 5);
    }

    /**
     * The countdown is ignored in this stub, so onAdTick never fires and the splash never closes
     * by itself, unlike the Mintegral splash, which counts down and dismisses when time runs out.
     */
    public MBSplashHandler(String placementId, String unitId, boolean canSkip, int countdownSeconds) {
        this.ids = new MBridgeIds(placementId, unitId);
        this.canSkip = canSkip;
    }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        this.loadListener = listener;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
        this.showListener = listener;
    }

    public void preLoad() {
        preLoadByToken(null);
    }

    /** A bidding load: ready for that token only. */
    public void preLoadByToken(final String token) {
        HouseNetwork.post(new Runnable() {
            @Override
            public void run() {
                String why = HouseNetwork.unavailable(ids.getUnitId(), token);
                if (why != null) {
                    loadListener.onLoadFailed(ids, why, 1);
                    return;
                }
                ready = true;
                readyToken = token;
                loadListener.onLoadSuccessed(ids, 1);
            }
        });
    }

    public boolean isReady() {
        return ready && readyToken == null;
    }

    public boolean isReady(String token) {
        return ready && !TextUtils.isEmpty(token) && token.equals(readyToken);
    }

    public void show(ViewGroup container) {
        show(container, readyToken);
    }

    public void show(final ViewGroup container, String token) {
        if (!ready || !TextUtils.equals(token, readyToken)) {
            showListener.onShowFailed(ids, "ad is not ready");
            return;
        }
        ready = false;
        final HouseAdView view = new HouseAdView(container.getContext(), HouseNetwork.campaign(ids.getUnitId()), canSkip);
        view.cta.setOnClickListener(v -> showListener.onAdClicked(ids));
        view.close.setOnClickListener(v -> {
            container.removeView(view);
            showListener.onDismiss(ids, DISMISS_TYPE_SKIP);
        });
        container.addView(view);
        showListener.onShowSuccessed(ids);
    }

    public void onDestroy() {
        ready = false;
    }
}
