/*
 * Base of the Kuaishou loaders that KuaishouCustomNativeAdapter picks by native type. The adapter
 * calls loadAd with the unit id, then forwards readiness, the ad list and the bid result to the
 * same loader.
 */
package com.velrilio.kuaishou;

import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.List;
import java.util.Map;

/** One kind of Kuaishou native load: it loads a position's ads and settles their bid. */
public abstract class KuaishouBaseAdapter {
    public abstract void loadAd(String codeId, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    /** Won: biddingResult has bidEcpm and lossBidEcpm; lost: adExposureFailedReasonCode and adExposureFailedReason. */
    public abstract void notifyBiddingResult(boolean isWin, Map<String, Object> biddingResult);

    public abstract boolean isReady();

    public abstract List<WMNativeAdData> getNativeAdList();
}
