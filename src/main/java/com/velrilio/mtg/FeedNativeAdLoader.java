/*
 * Loads a single Mintegral native campaign for the app to lay out and reports it through the
 * Callback. One token decides both the handler class and the load call. The same handler is
 * captured by the listener and handed to the NativeAdWrapper, which later registers views with it
 * and releases it. The wrapper built on success is kept in ad for the later click and impression
 * events.
 */
package com.velrilio.mtg;

import android.content.Context;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;

import java.util.List;
import java.util.Map;

/** Feed native ads: one Mintegral campaign that the app lays out itself. */
public class FeedNativeAdLoader extends NativeAdLoader {
    private final Context context;
    private NativeAdWrapper ad;

    public FeedNativeAdLoader(Context context, WMCustomNativeAdapter adapter, Callback callback) {
        super(adapter, callback);
        this.context = context;
    }

    @Override
    public void load(final String unitId, String placementId, final Map<String, Object> localExtra,
                     final Map<String, Object> serverExtra, String bidToken) {
        Map<String, Object> properties = MBNativeHandler.getNativeProperties(unitId, placementId);
        // Asks for one ad; only the first campaign is used in any case.
        properties.put("ad_num", 1);
        String token = token(bidToken);
        // A token means an MBBidNativeHandler. That is the only case in which the cast at the load
        // below is made, so the cast always holds.
        final MBNativeHandler handler = token != null ? new MBBidNativeHandler(properties, context)
                : new MBNativeHandler(properties, context);
        handler.setAdListener(new NativeListener.NativeAdListener() {
            @Override
            public void onAdLoaded(List<Campaign> campaigns, int template) {
                // A null or empty campaign list fails the load, with the unit id in the message.
                if (campaigns == null || campaigns.isEmpty()) {
                    callback.onNativeAdFailToLoad(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),
                            "list is null or size be 0 " + unitId));
                    return;
                }
                ad = new NativeAdWrapper(handler, campaigns.get(0), serverExtra, adapter, adapter.getChannelId(),
                        adapter.getBiddingType());
                ads.clear();
                ads.add(ad);
                callback.onNativeAdLoadSuccess(ads);
            }

            @Override
            public void onAdLoadError(String message) {
                callback.onNativeAdFailToLoad(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), message));
            }

            @Override
            public void onAdClick(Campaign campaign) {
                // The wrapper informs the app's listener first, then the loader's callback hears
                // of the click; impressions below follow the same order.
                ad.notifyAdClick();
                callback.onADClicked(ad);
            }

            @Override
            public void onAdFramesLoaded(List<Frame> frames) {
            }

            @Override
            public void onLoggingImpression(int adSourceType) {
                ad.notifyAdShow();
                callback.onADExposure(ad);
            }
        });
        // Same token test as when the handler was made.
        if (token != null) {
            ((MBBidNativeHandler) handler).bidLoad(token);
        } else {
            handler.load();
        }
    }
}
