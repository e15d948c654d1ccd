/*
 * Stand-in for the ad mediation SDK (com.velrilio.sdk), an ad service that cannot be had here.
 */
package com.velrilio.sdk.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.Map;

/** Shows a native ad as a splash, width by height, in the app's container; its close button skips it. */
public class SplashViewManager {
    private final Activity activity;
    private final int width;
    private final int height;
    private final WMNativeAdData ad;
    private final ViewInteractionListener listener;

    public SplashViewManager(Activity activity, int width, int height, WMNativeAdData ad, Map<String, Object> extra,
                             ViewInteractionListener listener) {
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.ad = ad;
        this.listener = listener;
    }

    public void show(final ViewGroup container) {
        final NativeAdView view = new NativeAdView(activity, ad, listener);
        view.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container.removeView(view);
                listener.onAdClose();
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(width, height));
    }
}
