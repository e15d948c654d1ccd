/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), an ad service that cannot be had here. Every
 * request for a valid position is filled with adNum house ads at the house eCPM; a bidding request
 * needs its bid response. Shown ads are plain views whose taps report clicks.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.View.OnAttachStateChangeListener;
import android.widget.Button;

/** A house ad rendered by Kuaishou: its view logs the impression when attached and reports taps. */
public class KsFeedAd extends KsAd {
    private final long posId;
    private AdInteractionListener listener;

    KsFeedAd(long posId) {
        this.posId = posId;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        /**
         * Never called in this stub, since its view has no dislike control.
         */
        void onDislikeClicked();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The config is ignored in this stub, while the Kuaishou SDK applies it to the ad's video.
     */
    public void setVideoPlayConfig(KsAdVideoPlayConfig config) {
    }

    public View getFeedView(Context context) {
        Button view = new Button(context);
        view.setText("查看");
        view.setOnClickListener(v -> listener.onAdClicked());
        view.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
