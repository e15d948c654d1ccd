/*
 * NativeAdWrapper whose onAdShow and onAdClick only forward to notifyAdShow and notifyAdClick.
 * Each event therefore reaches the app's interactionListener, if one is set, with the adapter's ad
 * info or the fallback one.
 */
package com.velrilio.mtg;

import com.mbridge.msdk.out.Campaign;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;

import java.util.Map;

/** The native campaign of a splash; the splash adapter reports its impression and click by these names. */
public class TM_NativeAdWrapper extends NativeAdWrapper {
    public TM_NativeAdWrapper(Object nativeHandler, Campaign campaign, Map<String, Object> info, WMCustomNativeAdapter adapter,
                              int channelId, int biddingType) {
        super(nativeHandler, campaign, info, adapter, channelId, biddingType);
    }

    public void onAdShow() {
        notifyAdShow();
    }

    public void onAdClick() {
        notifyAdClick();
    }
}
