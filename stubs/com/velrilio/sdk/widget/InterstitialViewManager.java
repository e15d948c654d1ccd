/*
 * Stand-in for the ad mediation SDK (com.velrilio.sdk), an ad service that cannot be had here.
 */
package com.velrilio.sdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.Map;

/** Shows a native ad as an interstitial: a dialog over the activity, closed by its close button. */
public class InterstitialViewManager {
    private final Activity activity;
    private final WMNativeAdData ad;
    private final ViewInteractionListener listener;

    public InterstitialViewManager(Activity activity, WMNativeAdData ad, Map<String, Object> extra, ViewInteractionListener listener) {
        this.activity = activity;
        this.ad = ad;
        this.listener = listener;
    }

    public void show() {
        final Dialog dialog = new Dialog(activity);
        NativeAdView view = new NativeAdView(activity, ad, listener);
        view.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onAdClose();
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
    }
}
