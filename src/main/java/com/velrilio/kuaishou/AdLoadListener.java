/*
 * Implemented by KuaishouCustomNativeAdapter, which turns success into a load result, plus a bid
 * price for client bidding, and turns failure into a load failure.
 */
package com.velrilio.kuaishou;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.List;

/** A Kuaishou load's outcome: the ads with the first one's eCPM, or the error. */
public interface AdLoadListener {
    void onNativeAdLoadSuccess(List<WMNativeAdData> ads, String eCPM);

    void onNativeAdFailToLoad(WMAdapterError error);
}
