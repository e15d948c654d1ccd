/*
 * Wraps one Mintegral campaign as image mediation ad data. Getters read the campaign,
 * bindViewForInteraction registers the app's views with the native handler, and destroy releases
 * that handler. The loaders call notifyAdShow and notifyAdClick when the handler reports an
 * impression or click. These pass the ad info on to the app's interactionListener if one is set.
 */
package com.velrilio.mtg;

import android.content.Context;
import android.view.View;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBNativeHandler;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One Mintegral native campaign as mediation ad data: the app (or a view manager) renders it and
 * binds its views; the handler's impression and click reach the interaction listener.
 */
public class NativeAdWrapper extends WMNativeAdData {
    /** Feed ads are the app's own layout of an image ad that opens in the browser. */
    static final int PATTERN_IMAGE = 1;
    static final int INTERACTION_BROWSER = 1;

    /**
     * Typed Object, yet destroy and bindViewForInteraction cast it to MBNativeHandler, so it must
     * be one or a subclass.
     */
    private final Object nativeHandler;
    private final Campaign campaign;
    private final WMCustomNativeAdapter adapter;
    private final int channelId;

    public NativeAdWrapper(Object nativeHandler, Campaign campaign, Map<String, Object> info, WMCustomNativeAdapter adapter,
                           int channelId, int biddingType) {
        this.nativeHandler = nativeHandler;
        this.campaign = campaign;
        this.adapter = adapter;
        this.channelId = channelId;
    }

    private AdInfo adInfo() {
        // Without an adapter, a fallback AdInfo is built from the channel id.
        return adapter != null ? adapter.getAdInFo(this) : new AdInfo(null, channelId, "mintegral", "0");
    }

    public void notifyAdShow() {
        if (interactionListener != null) {
            interactionListener.onADExposed(adInfo());
        }
    }

    public void notifyAdClick() {
        if (interactionListener != null) {
            interactionListener.onADClicked(adInfo());
        }
    }

    @Override
    public int getInteractionType() {
        return INTERACTION_BROWSER;
    }

    @Override
    public int getAdPatternType() {
        return PATTERN_IMAGE;
    }

    @Override
    public String getTitle() {
        return campaign.getAppName();
    }

    @Override
    public String getDesc() {
        return campaign.getAppDesc();
    }

    @Override
    public String getCTAText() {
        return campaign.getAdCall();
    }

    @Override
    public String getIconUrl() {
        return campaign.getIconUrl();
    }

    @Override
    public List<String> getImageUrlList() {
        // Always a one-element list, even when the campaign has no image URL and the element is
        // null.
        return Collections.singletonList(campaign.getImageUrl());
    }

    @Override
    public void destroy() {
        ((MBNativeHandler) nativeHandler).release();
    }

    @Override
    public int getNetworkId() {
        return channelId;
    }

    @Override
    public Object getOriginNativeAdData() {
        return campaign;
    }

    /** The click and creative views report the campaign's clicks; the view logs its impression. */
    @Override
    public void bindViewForInteraction(Context context, View view, List<View> clickViews, List<View> creativeViews, View dislikeView) {
        // Copied into a new list, so the caller's clickViews isn't changed; a view in both lists
        // appears twice.
        List<View> clickable = new ArrayList<>(clickViews);
        clickable.addAll(creativeViews);
        ((MBNativeHandler) nativeHandler).registerView(view, clickable, campaign);
    }

}
