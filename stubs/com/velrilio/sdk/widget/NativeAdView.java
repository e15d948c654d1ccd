/*
 * Stand-in for the ad mediation SDK (com.velrilio.sdk), an ad service that cannot be had here.
 */
package com.velrilio.sdk.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.Collections;

/**
 * A native ad laid out by the mediation for its own formats: title, description, the call to action
 * (the ad's click area) and a close button.
 */
class NativeAdView extends LinearLayout {
    final Button close;

    NativeAdView(Context context, WMNativeAdData ad, final ViewInteractionListener listener) {
        super(context);
        setOrientation(VERTICAL);
        TextView title = new TextView(context);
        title.setText(ad.getTitle());
        addView(title);
        TextView desc = new TextView(context);
        desc.setText(ad.getDesc());
        addView(desc);
        Button cta = new Button(context);
        cta.setText(ad.getCTAText());
        addView(cta);
        close = new Button(context);
        close.setText("关闭");
        addView(close);
        ad.setInteractionListener(new WMNativeAdData.NativeAdInteractionListener() {
            @Override
            public void onADExposed(AdInfo adInfo) {
                listener.onAdShow();
            }

            @Override
            public void onADClicked(AdInfo adInfo) {
                listener.onAdClick();
            }

            @Override
            public void onADRenderSuccess(AdInfo adInfo, View view, float width, float height) {
            }
        });
        try {
            ad.bindViewForInteraction(context, this, Collections.<View>singletonList(cta), Collections.<View>emptyList(), close);
        } catch (RuntimeException e) {
            listener.onAdShowError(new WMAdapterError(0, String.valueOf(e.getMessage())));
        }
    }
}
