/*
 * Base for the Mintegral interstitials. Subclasses pick the handler in createHandler and may
 * change how startLoad begins loading. loadWithParams must run first: it builds a new handler,
 * makes this object its listener and starts loading. After that, load shows the ad. Each handler
 * event becomes the matching InterstitialAdListener call, with failures wrapped in load or play
 * error codes.
 */
package com.velrilio.mtg;

import android.content.Context;

import com.mbridge.msdk.foundation.FullScreenAd;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;

import java.util.Map;

/**
 * An interstitial over one Mintegral full screen unit: loadWithParams loads the unit, load shows
 * it, and the unit's events reach the InterstitialAdListener.
 */
abstract class MintegralInterstitialAd extends InterstitialAd implements RewardVideoListener {
    private final Context context;
    private final InterstitialAdListener listener;
    private FullScreenAd handler;

    MintegralInterstitialAd(Context context, InterstitialAdListener listener) {
        this.context = context;
        this.listener = listener;
    }

    abstract FullScreenAd createHandler(Context context, String placementId, String unitId);

    /**
     * The default start is a plain load; the bidding subclass overrides it.
     */
    void startLoad(FullScreenAd handler) {
        handler.load();
    }

    @Override
    public void loadWithParams(String unitId, String placementId, Map<String, Object> loadExtras) {
        handler = createHandler(context, placementId, unitId);
        // The listener goes on before loading starts, so the load's outcome reaches this object.
        handler.setRewardVideoListener(this);
        startLoad(handler);
    }

    @Override
    public void load() {
        // Throws NullPointerException if loadWithParams hasn't run or destroy has cleared the
        // handler.
        handler.show();
    }

    @Override
    public void destroy() {
        handler = null;
    }

    @Override
    public boolean isReady() {
        // False before loading and after destroy.
        return handler != null && handler.isReady();
    }

    @Override
    public void onVideoLoadSuccess(MBridgeIds ids) {
        listener.onInterstitialAdLoadSuccess();
    }

    @Override
    public void onVideoLoadFail(MBridgeIds ids, String errorMsg) {
        listener.onInterstitialAdFailToLoad(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), errorMsg));
    }

    @Override
    public void onAdShow(MBridgeIds ids) {
        listener.onInterstitialAdStartPlaying();
    }

    @Override
    public void onShowFail(MBridgeIds ids, String errorMsg) {
        listener.onInterstitialAdFailToPlaying(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), errorMsg));
    }

    @Override
    public void onVideoAdClicked(MBridgeIds ids) {
        listener.onInterstitialAdClick();
    }

    @Override
    public void onVideoComplete(MBridgeIds ids) {
        listener.onInterstitialAdPlayEnd();
    }

    @Override
    public void onEndcardShow(MBridgeIds ids) {
    }

    @Override
    public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
        // Close passes on whether the video was viewed to the end, as RewardInfo reports it.
        listener.onInterstitialAdClose(rewardInfo.isCompleteView());
    }
}
