/*
 * Declares the contract for an interstitial ad wrapper, covering loading with or without unit
 * group id, placement id and extras, a readiness check and destroy, plus a listener interface for
 * load, preload, play, click and close events.
 */
package com.velrilio.mtg;

import com.velrilio.sdk.base.WMAdapterError;

import java.util.Map;

public abstract class InterstitialAd {
    public abstract void load();

    public abstract void loadWithParams(String unitGroupId, String placementId, Map<String, Object> loadExtras);

    public abstract void destroy();

    public abstract boolean isReady();

    public abstract interface InterstitialAdListener {

        void onInterstitialAdLoadSuccess();

        void onInterstitialAdFailToLoad(WMAdapterError error);

        void onInterstitialAdPreLoadSuccess();

        void onInterstitialAdPlayEnd();

        void onInterstitialAdFailToPlaying(WMAdapterError windMillError);

        void onInterstitialAdClose(boolean complete);

        void onInterstitialAdStartPlaying();

        void onInterstitialAdClick();

    }
}
