/*
 * Wraps a KsNativeAd as self-rendered mediation ad data. The text and icon getters read straight
 * from the Kuaishou ad, and bindViewForInteraction registers the app's views with it. Interaction
 * events are reported only after that binding. Each show or click goes to the adapter first, then
 * to the app's interactionListener if one is set.
 */
package com.velrilio.kuaishou;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsNativeAd;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A Kuaishou ad the app lays out: its views report impression and clicks to the adapter. */
public class KuaishouNativeAdWrapper extends WMNativeAdData {
    private final KsNativeAd nativeAd;
    private final WMCustomNativeAdapter adapter;

    public KuaishouNativeAdWrapper(Context context, KsNativeAd nativeAd, WMCustomNativeAdapter adapter, Map<String, Object> serverExtra) {
        this.nativeAd = nativeAd;
        this.adapter = adapter;
    }

    @Override
    public String getTitle() {
        return nativeAd.getAppName();
    }

    @Override
    public String getDesc() {
        return nativeAd.getAdDescription();
    }

    @Override
    public String getCTAText() {
        return nativeAd.getActionDescription();
    }

    @Override
    public String getIconUrl() {
        return nativeAd.getAppIconUrl();
    }

    @Override
    public int getNetworkId() {
        return adapter.getChannelId();
    }

    @Override
    public Object getOriginNativeAdData() {
        return nativeAd;
    }

    @Override
    public void bindViewForInteraction(Context context, View view, List<View> clickViews, List<View> creativeViews, View dislikeView) {
        // Click views map to 1 and creative views to 2. A view in both lists ends up with 2,
        // because creative views are put second and the map keeps one entry per view.
        Map<View, Integer> clickable = new HashMap<>();
        for (View click : clickViews) {
            clickable.put(click, 1);
        }
        for (View creative : creativeViews) {
            clickable.put(creative, 2);
        }
        // Only an Activity context is passed on; any other context becomes null. view must be a
        // ViewGroup, or the cast throws ClassCastException.
        nativeAd.registerViewForInteraction(context instanceof Activity ? (Activity) context : null, (ViewGroup) view, clickable,
                new KsNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View clicked, KsNativeAd ad) {
                        adapter.callNativeAdClick(KuaishouNativeAdWrapper.this);
                        if (interactionListener != null) {
                            interactionListener.onADClicked(adapter.getAdInFo(KuaishouNativeAdWrapper.this));
                        }
                    }

                    @Override
                    public void onAdShow(KsNativeAd ad) {
                        adapter.callNativeAdShow(KuaishouNativeAdWrapper.this);
                        if (interactionListener != null) {
                            interactionListener.onADExposed(adapter.getAdInFo(KuaishouNativeAdWrapper.this));
                        }
                    }
                });
    }
}
