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

/** One native ad as a network adapter gives it to the app. */
public abstract class WMNativeAdData {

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

    public abstract void render();

    public abstract int getInteractionType();

    public abstract int getAdPatternType();

    public abstract boolean isNativeDrawAd();

    public abstract String getTitle();

    public abstract String getDesc();

    public abstract String getCTAText();

    public abstract String getIconUrl();

    public abstract List<String> getImageUrlList();

    public abstract void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender render);

    public abstract void bindImageViews(Context context, List<ImageView> imageViews, int defaultImageRes);

    public abstract Bitmap getAdLogo();

    public abstract void bindMediaView(Context context, ViewGroup mediaLayout);

    public abstract boolean isExpressAd();

    public abstract View getExpressAdView();

    public abstract List<WMImage> getImageList();

    public abstract void destroy();

    public abstract int getNetworkId();

    public abstract Object getOriginNativeAdData();

    public abstract void bindViewForInteraction(Context context, View view, List<View> clickViews, List<View> creativeViews, View dislikeView);

    public abstract void setInteractionListener(NativeAdInteractionListener listener);

    public abstract void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback);

    public abstract void setMediaListener(NativeADMediaListener listener);

    public abstract void setDownloadListener(AppDownloadListener listener);
}
