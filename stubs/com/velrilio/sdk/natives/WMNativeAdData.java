/*
 * Stand-in for the ad mediation SDK (com.velrilio.sdk), an ad service that cannot be had here.
 */
package com.velrilio.sdk.natives;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velrilio.sdk.models.AdInfo;

import java.util.List;

/**
 * One native ad as a network adapter gives it to the app. A network's ad data overrides what its
 * ads have; the rest answers as an ad without it.
 */
public abstract class WMNativeAdData {
    protected NativeAdInteractionListener interactionListener;

    public interface NativeAdInteractionListener {
        void onADExposed(AdInfo adInfo);

        void onADClicked(AdInfo adInfo);

        void onADRenderSuccess(AdInfo adInfo, View view, float width, float height);
    }

    public interface DislikeInteractionCallback {
    }

    public interface NativeADMediaListener {
    }

    public interface AppDownloadListener {
    }

    public void render() {
    }

    public int getInteractionType() {
        return 0;
    }

    public int getAdPatternType() {
        return 0;
    }

    public boolean isNativeDrawAd() {
        return false;
    }

    public String getTitle() {
        return null;
    }

    public String getDesc() {
        return null;
    }

    public String getCTAText() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public List<String> getImageUrlList() {
        return null;
    }

    /** The app's layout for the ad's pattern, filled by the render, in the container. */
    public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender render) {
        View view = render.createView(activity, getAdPatternType());
        render.renderAdView(view, this);
        container.removeAllViews();
        container.addView(view);
    }

    public void bindImageViews(Context context, List<ImageView> imageViews, int defaultImageRes) {
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public void bindMediaView(Context context, ViewGroup mediaLayout) {
    }

    public boolean isExpressAd() {
        return false;
    }

    public View getExpressAdView() {
        return null;
    }

    public List<WMImage> getImageList() {
        return null;
    }

    public void destroy() {
    }

    public int getNetworkId() {
        return 0;
    }

    public Object getOriginNativeAdData() {
        return null;
    }

    public void bindViewForInteraction(Context context, View view, List<View> clickViews, List<View> creativeViews, View dislikeView) {
    }

    public void setInteractionListener(NativeAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
    }

    public void setMediaListener(NativeADMediaListener listener) {
    }

    public void setDownloadListener(AppDownloadListener listener) {
    }
}
