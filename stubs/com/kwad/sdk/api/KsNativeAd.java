/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), an ad service that cannot be had here. Every
 * request for a valid position is filled with adNum house ads at the house eCPM; a bidding request
 * needs its bid response. Shown ads are plain views whose taps report clicks.
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

/** A house ad the app lays out itself: its texts, and the views that report its impression and clicks. */
public class KsNativeAd extends KsAd {
    private final long posId;

    KsNativeAd(long posId) {
        this.posId = posId;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);
    }

    public String getAdDescription() {
        return "Kuaishou house ad " + posId;
    }

    public String getAppName() {
        return "Kuaishou " + posId;
    }

    public String getActionDescription() {
        return "查看";
    }

    /**
     * Empty in this stub, so there is no icon to load, while Kuaishou ads carry an icon URL.
     */
    public String getAppIconUrl() {
        return "";
    }

    /** The impression is logged once the container is laid out; each click view reports its taps. */
    public void registerViewForInteraction(Activity activity, ViewGroup container, Map<View, Integer> clickViews,
                                           final AdInteractionListener listener) {
        for (View view : clickViews.keySet()) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        container.post(() -> listener.onAdShow(this));
    }
}
