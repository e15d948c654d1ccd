/*
 * Wraps a KsFeedAd as express mediation ad data. The constructor hooks the ad's interaction
 * listener at once. Each show or click is reported first to the adapter through callNativeAdShow
 * or callNativeAdClick, then to the app's interactionListener, if one is set, with the adapter's
 * ad info. The view Kuaishou renders is built on first request and reused.
 */
package com.velrilio.kuaishou;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.KsFeedAd;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMNativeAdData;

/** A Kuaishou ad that Kuaishou renders: its view reports impression and clicks to the adapter. */
public class KuaishouFeedAdWrapper extends WMNativeAdData {
    private final Context context;
    private final KsFeedAd feedAd;
    private final WMCustomNativeAdapter adapter;
    private View feedView;

    public KuaishouFeedAdWrapper(Context context, KsFeedAd feedAd, WMCustomNativeAdapter adapter) {
        this.context = context;
        this.feedAd = feedAd;
        this.adapter = adapter;
        feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                adapter.callNativeAdClick(KuaishouFeedAdWrapper.this);
                if (interactionListener != null) {
                    interactionListener.onADClicked(adapter.getAdInFo(KuaishouFeedAdWrapper.this));
                }
            }

            @Override
            public void onAdShow() {
                adapter.callNativeAdShow(KuaishouFeedAdWrapper.this);
                if (interactionListener != null) {
                    interactionListener.onADExposed(adapter.getAdInFo(KuaishouFeedAdWrapper.this));
                }
            }

            @Override
            public void onDislikeClicked() {
            }
        });
    }

    @Override
    public boolean isExpressAd() {
        return true;
    }

    @Override
    public View getExpressAdView() {
        // Built lazily and cached, so repeated calls return the same view until destroy drops it;
        // the next call after destroy builds a new one.
        if (feedView == null) {
            feedView = feedAd.getFeedView(context);
        }
        return feedView;
    }

    @Override
    public int getNetworkId() {
        return adapter.getChannelId();
    }

    @Override
    public Object getOriginNativeAdData() {
        return feedAd;
    }

    @Override
    public void destroy() {
        feedView = null;
    }
}
