/*
 * Wraps an already-built express native view and its MBNativeAdvancedHandler as a WMNativeAdData.
 * render reports the view to the interaction listener and resumes the handler, and
 * getExpressAdView hands out the same view and resumes the handler again. The material getters
 * return empty strings, zero, false or null, and the binding methods do nothing, so callers reach
 * the ad only through the express view or the raw handler from getOriginNativeAdData. After
 * destroy, render does nothing and getExpressAdView returns null.
 */
package com.velrilio.mtg;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.natives.WMImage;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;

import java.util.List;

public final class MintegralNativeAdData extends WMNativeAdData {

    /**
     * Returned as-is by getOriginNativeAdData and resumed whenever the view is rendered or
     * fetched; destroy leaves it set.
     */
    private MBNativeAdvancedHandler adHandler;
    private ViewGroup expressView;
    /**
     * Supplies both the AdInfo passed on render and the network id; when null, render reports
     * nothing and getNetworkId returns 0.
     */
    WMCustomNativeAdapter adapter;
    NativeAdInteractionListener interactionListener;
    DislikeInteractionCallback dislikeCallback;

    public MintegralNativeAdData(MBNativeAdvancedHandler mAdHandler, WMCustomNativeAdapter adapter, ViewGroup nativeAdView) {
        adHandler = mAdHandler;
        this.adapter = adapter;
        expressView = nativeAdView;
    }


    @Override
    public void render() {
        // Success is reported only when view, listener and adapter are all present; otherwise
        // render returns with no failure callback at all.
        if (this.expressView != null) {
            if (interactionListener != null && adapter != null) {

                AdInfo addfo = adapter.getAdInFo(this);
                // Width and height are read at call time, so a view that has not been laid out yet
                // reports 0 for both.
                interactionListener.onADRenderSuccess(addfo, expressView, expressView.getWidth(), expressView.getHeight());
                if (adHandler != null) {
                    // The handler is resumed only on the reported-success path, after the listener
                    // has been told.
                    adHandler.onResume();
                }

            }
        }
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public int getAdPatternType() {
        return 0;
    }

    @Override
    public boolean isNativeDrawAd() {
        return false;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public String getCTAText() {
        return "";
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public List<String> getImageUrlList() {
        return null;
    }

    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer wmNativeAdContainer, WMNativeAdRender wmNativeAdRender) {
    }

    @Override
    public void bindImageViews(Context context, List<ImageView> imageViews, int defaultImageRes) {

    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public void bindMediaView(Context context, ViewGroup viewGroup) {

    }

    /**
     * Returning true points callers to getExpressAdView rather than the empty material getters.
     */
    @Override
    public boolean isExpressAd() {
        return true;
    }

    @Override
    public View getExpressAdView() {

        if (expressView != null) {
            if (adHandler != null) {
                // Every call resumes the handler, so fetching the view twice resumes it twice.
                adHandler.onResume();
            }
            return expressView;
        }
        return null;
    }

    @Override
    public List<WMImage> getImageList() {
        return null;
    }

    @Override
    public void destroy() {
        // Only the view reference is cleared; adHandler, adapter and both listeners stay attached.
        if (expressView != null) {
            expressView = null;
        }
    }

    @Override
    public int getNetworkId() {
        if (adapter != null) {
            return adapter.getChannelId();
        }

        return 0;
    }

    @Override
    public Object getOriginNativeAdData() {
        return adHandler;
    }

    @Override
    public void bindViewForInteraction(Context context, View view, List<View> clickViews, List<View> creativeViews, View dislikeView) {

    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener nativeAdInteractionListener) {
        // Null is ignored, so a listener once set cannot be cleared through this setter.
        if (nativeAdInteractionListener != null) {
            this.interactionListener = nativeAdInteractionListener;
        }
    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback dislikeInteractionCallback) {
        // As with the interaction listener, null is ignored, and the activity argument is not
        // kept.
        if (dislikeInteractionCallback != null) {
            this.dislikeCallback = dislikeInteractionCallback;
        }
    }

    @Override
    public void setMediaListener(NativeADMediaListener nativeADMediaListener) {

    }

    @Override
    public void setDownloadListener(AppDownloadListener appDownloadListener) {

    }
}
