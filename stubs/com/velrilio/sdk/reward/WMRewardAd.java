/*
 * Stand-in for the ad mediation SDK (com.velrilio.sdk), an ad service that cannot be had here.
 */
package com.velrilio.sdk.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;

import java.util.HashMap;

/**
 * A reward video placement. A load fills it when the SDK was started with an app id and the
 * placement id is set; a show plays the video to its end, rewards the user and closes. Every
 * listener call comes from the main looper.
 */
public class WMRewardAd {
    /** The stand-in serves its own house ad: network id 0, no price. */
    static final int HOUSE_NETWORK_ID = 0;

    private final WMRewardAdRequest request;
    private final Handler main = new Handler(Looper.getMainLooper());
    private WMRewardAdListener listener;
    private boolean ready;

    public WMRewardAd(Context context, WMRewardAdRequest request) {
        this.request = request;
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        final String placementId = request.getPlacementId();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!WindMillAd.sharedAds().isInit()) {
                    listener.onVideoAdLoadError(WindMillError.ERROR_NOT_INIT, placementId);
                } else if (placementId == null || placementId.isEmpty()) {
                    listener.onVideoAdLoadError(WindMillError.ERROR_AD_PLACEMENT_ID_EMPTY, placementId);
                } else {
                    ready = true;
                    listener.onVideoAdLoadSuccess(placementId);
                }
            }
        });
    }

    public void show(Activity activity, HashMap<String, String> options) {
        final WMRewardAdListener shown = listener;
        final String placementId = request.getPlacementId();
        if (!ready) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    shown.onVideoAdPlayError(WindMillError.ERROR_AD_NOT_READY, placementId);
                }
            });
            return;
        }
        ready = false;
        final AdInfo adInfo = new AdInfo(placementId, HOUSE_NETWORK_ID, "house", "0");
        main.post(new Runnable() {
            @Override
            public void run() {
                shown.onVideoAdPlayStart(adInfo);
                shown.onVideoAdPlayEnd(adInfo);
                shown.onVideoRewarded(adInfo, new WMRewardInfo(true, request.getUserId()));
                shown.onVideoAdClosed(adInfo);
            }
        });
    }
}
