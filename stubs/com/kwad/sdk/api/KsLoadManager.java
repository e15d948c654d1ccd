/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), an ad service that cannot be had here. Every
 * request for a valid position is filled with adNum house ads at the house eCPM; a bidding request
 * needs its bid response. Shown ads are plain views whose taps report clicks.
 */
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class KsLoadManager {
    public static final int ERROR_POSITION = 40001;
    public static final int ERROR_BID = 40002;

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> adList);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> adList);
    }

    private final Handler main = new Handler(Looper.getMainLooper());

    /** Why the scene cannot be filled, or null. */
    private static String unavailable(KsScene scene) {
        if (scene.posId <= 0) {
            return "invalid position id";
        }
        return scene.bidResponse != null && scene.bidResponse.isEmpty() ? "bid response is empty" : null;
    }

    public void loadNativeAd(final KsScene scene, final NativeAdListener listener) {
        main.post(() -> {
            String why = unavailable(scene);
            if (why != null) {
                listener.onError(scene.bidResponse == null ? ERROR_POSITION : ERROR_BID, why);
                return;
            }
            List<KsNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < scene.adNum; i++) {
                ads.add(new KsNativeAd(scene.posId));
            }
            listener.onNativeAdLoad(ads);
        });
    }

    public void loadConfigFeedAd(final KsScene scene, final FeedAdListener listener) {
        main.post(() -> {
            String why = unavailable(scene);
            if (why != null) {
                listener.onError(scene.bidResponse == null ? ERROR_POSITION : ERROR_BID, why);
                return;
            }
            List<KsFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < scene.adNum; i++) {
                ads.add(new KsFeedAd(scene.posId));
            }
            listener.onFeedAdLoad(ads);
        });
    }
}
