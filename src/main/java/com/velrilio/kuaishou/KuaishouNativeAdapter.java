/*
 * Loads Kuaishou native ads for a native slot and keeps the wrapped results in one shared list.
 * loadAd clears the list, builds a KsScene from the numeric code id and either a bid response or
 * an ad count, and starts an asynchronous load. The load callback wraps every non-null KsNativeAd,
 * handing the server extra to each wrapper, then reports the list and a price to the
 * AdLoadListener. isReady, getNativeAdList and notifyBiddingResult all read that same list, so
 * they act on whatever the callback has added since loadAd last cleared it.
 */
package com.velrilio.kuaishou;

import android.content.Context;

import com.czhj.sdk.logger.SigmobLog;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.kwad.sdk.api.model.NativeAdExtraData;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class KuaishouNativeAdapter extends KuaishouBaseAdapter {

    Context context;
    WMCustomNativeAdapter adapter;
    AdLoadListener listener;
    /**
     * Cleared at the start of each loadAd and filled in the load callback. The listener and
     * getNativeAdList receive this instance, not a copy.
     */
    List<WMNativeAdData> ads = new ArrayList<>();

    public KuaishouNativeAdapter(Context context, WMCustomNativeAdapter adapter, AdLoadListener listener) {

        this.context = context;
        this.adapter = adapter;
        this.listener = listener;
    }


    @Override
    public void loadAd(String codeId, Map<String, Object> localExtra, final Map<String, Object> serverExtra) {
        try {
            ads.clear();
            SigmobLog.i(getClass().getSimpleName() + " loadAd " + codeId);
            // parseLong throws for a non-numeric code id. The outer catch turns that into a load
            // failure that carries the exception message.
            KsScene.Builder builder = new KsScene.Builder(Long.parseLong(codeId));

            // Type 0 loads a single ad tied to the custom adapter's bid response string. Other
            // types request the adapter's configured ad count.
            if (adapter.getBiddingType() == 0) {
                builder.adNum(1);
                builder.setBidResponseV2(adapter.getHbResponseStr());
            } else {
                builder.adNum(adapter.getAdCount());
            }

            NativeAdExtraData extraData = new NativeAdExtraData();
            extraData.setEnableShake(true);
            builder.setNativeAdExtraData(extraData);
            KsAdSDK.getLoadManager().loadNativeAd(builder.build(), new KsLoadManager.NativeAdListener() {
                @Override
                public void onError(int code, String msg) {
                    if (listener != null) {
                        // Network errors keep the network's own code and append the code id to the
                        // message.
                        WMAdapterError error = new WMAdapterError(code, msg + " codeId " + codeId);
                        listener.onNativeAdFailToLoad(error);
                    }
                }

                @Override
                public void onNativeAdLoad(final List<KsNativeAd> adList) {
                    // A null or empty list is reported with the generic adapter load error code,
                    // not a network code.
                    if (adList == null || adList.isEmpty()) {
                        if (listener != null) {
                            WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "adList is null or size be 0 " + codeId);
                            listener.onNativeAdFailToLoad(error);
                        }
                        return;
                    }
                    // the first non-zero eCPM is reported as the price
                    int eCPM = 0;
                    // Null entries are skipped, so the reported list can be shorter than adList,
                    // or even empty while still counting as a success with the price "0". Example:
                    // eCPMs of 120 and 0 report "120".
                    for (int i = 0; i < adList.size(); i++) {
                        KsNativeAd nativeAd = adList.get(i);
                        if (nativeAd != null) {
                            if (eCPM == 0) {
                                eCPM = nativeAd.getECPM();
                            }
                            // Seeds each ad with its own eCPM and a zero loss value until
                            // notifyBiddingResult supplies the bid outcome.
                            nativeAd.setBidEcpm(nativeAd.getECPM(), 0L);
                            // Every wrapper receives the same serverExtra map captured by this
                            // callback.
                            KuaishouNativeAdWrapper wrapper = new KuaishouNativeAdWrapper(context, nativeAd, adapter, serverExtra);
                            ads.add(wrapper);
                        }
                    }
                    if (listener != null) {
                        listener.onNativeAdLoadSuccess(ads, String.valueOf(eCPM));
                    }
                }
            });
        } catch (Throwable tr) {
            // Logs the full throwable here, because only its message reaches the listener.
            SigmobLog.e("ks load ", tr);
            if (listener != null) {
                WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), tr.getMessage());
                listener.onNativeAdFailToLoad(error);
            }
        }
    }


    @Override
    public void notifyBiddingResult(boolean isWin, Map<String, Object> biddingResult) {
        if (ads != null && ads.size() > 0) {
            for (int i = 0; i < ads.size(); i++) {
                // Every list entry must be a KuaishouNativeAdWrapper created in the load callback
                // for this cast to succeed.
                KsNativeAd adData = (KsNativeAd) ((KuaishouNativeAdWrapper) ads.get(i)).getOriginNativeAdData();
                if (adData != null) {
                    if (isWin) {
                        Object bidEcpm = biddingResult.get("bidEcpm");
                        Object lossBidEcpm = biddingResult.get("lossBidEcpm");
                        SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult:" + bidEcpm + ":" + lossBidEcpm);
                        // Both prices must be present and parse as decimal strings. Otherwise the
                        // values set at load time stay in place.
                        if (bidEcpm != null && lossBidEcpm != null) {
                            adData.setBidEcpm(Long.parseLong((String) bidEcpm), Long.parseLong((String) lossBidEcpm));
                        }
                    } else {
                        // Falls back to 2 when no reason code is supplied. A supplied reason code
                        // must be an Integer for the cast to succeed.
                        int adExposureFailedReasonCode = 2;
                        Object reason = biddingResult.get("adExposureFailedReasonCode");
                        if (reason != null) {
                            adExposureFailedReasonCode = (int) reason;
                        }
                        adData.reportAdExposureFailed(adExposureFailedReasonCode, (AdExposureFailedReason) biddingResult.get("adExposureFailedReason"));
                    }
                }
            }
        }
    }

    @Override
    public boolean isReady() {
        return ads.size() > 0;
    }

    @Override
    public List<WMNativeAdData> getNativeAdList() {
        return ads;
    }

}
