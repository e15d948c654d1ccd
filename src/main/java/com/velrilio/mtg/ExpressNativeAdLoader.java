/*
 * Loads one express ad through an MBNativeAdvancedHandler bound to an Activity and reports it
 * through the Callback. Each load builds a new handler and listener. The listener keeps the ad
 * made on success, so later impression, click and close events refer to that ad. onResume, onPause
 * and destroy act on the latest handler and do nothing before the first load.
 */
package com.velrilio.mtg;

import android.app.Activity;

import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.NativeAdvancedAdListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;

import java.util.Map;

/** Express native ads: Mintegral renders the ad into its own view. */
public class ExpressNativeAdLoader extends NativeAdLoader {
    private final Activity activity;
    private MBNativeAdvancedHandler handler;

    public ExpressNativeAdLoader(Activity activity, WMCustomNativeAdapter adapter, Callback callback) {
        super(adapter, callback);
        this.activity = activity;
    }

    @Override
    public void load(String unitId, String placementId, Map<String, Object> localExtra, Map<String, Object> serverExtra,
                     String bidToken) {
        handler = new MBNativeAdvancedHandler(activity, placementId, unitId);
        // The listener is set before loading starts, so the load's outcome reaches it.
        handler.setAdListener(new NativeAdvancedAdListener() {
            private MintegralNativeAdData ad;

            @Override
            public void onLoadFailed(MBridgeIds ids, String errorMsg) {
                callback.onNativeAdFailToLoad(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), errorMsg));
            }

            @Override
            public void onLoadSuccessed(MBridgeIds ids) {
                // The wrapper takes the handler's own view group as the ad's view. ads is cleared
                // first, so it holds only this ad.
                ad = new MintegralNativeAdData(handler, adapter, handler.getAdViewGroup());
                ads.clear();
                ads.add(ad);
                callback.onNativeAdLoadSuccess(ads);
            }

            @Override
            public void onLogImpression(MBridgeIds ids) {
                callback.onADExposure(ad);
            }

            @Override
            public void onClick(MBridgeIds ids) {
                callback.onADClicked(ad);
            }

            @Override
            public void onClose(MBridgeIds ids) {
                ad.destroy();
            }
        });
        // A non-null token for the adapter's bidding type loads by token; otherwise a plain load
        // runs.
        String token = token(bidToken);
        if (token != null) {
            handler.loadByToken(token);
        } else {
            handler.load();
        }
    }

    @Override
    public void onResume() {
        if (handler != null) {
            handler.onResume();
        }
    }

    @Override
    public void onPause() {
        if (handler != null) {
            handler.onPause();
        }
    }

    @Override
    public void destroy() {
        // The ads are destroyed before the handler is released.
        super.destroy();
        if (handler != null) {
            handler.release();
        }
    }
}
