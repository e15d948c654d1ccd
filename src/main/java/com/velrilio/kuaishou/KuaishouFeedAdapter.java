/*
 * Loads Kuaishou feed ads for a native slot and keeps the wrapped results in one shared list.
 * loadAd resets the list and the sound flag, builds a KsScene from the code id, a width, and
 * either a bid response or an ad count, then starts an asynchronous load. The load callback wraps
 * each returned KsFeedAd and reports the list with a price to the AdLoadListener. isReady and
 * getNativeAdList read that same list. notifyBiddingResult walks it to pass a win price or an
 * exposure-failure reason back to each underlying ad, so it only has an effect after a load has
 * filled the list.
 */
package com.velrilio.kuaishou;

import android.content.Context;

import com.czhj.sdk.logger.SigmobLog;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.kwad.sdk.api.model.NativeAdExtraData;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class KuaishouFeedAdapter extends KuaishouBaseAdapter {

    Context context;
    WMCustomNativeAdapter adapter;
    AdLoadListener listener;
    /**
     * Filled only by the load callback. The listener and getNativeAdList both receive this same
     * instance, so a later loadAd clears what earlier callers were handed.
     */
    List<WMNativeAdData> ads = new ArrayList<>();
    /**
     * Worked out on each load from the server extra and applied to every wrapped ad's video play
     * config.
     */
    boolean soundEnabled = false;

    public KuaishouFeedAdapter(Context context, WMCustomNativeAdapter adapter, AdLoadListener listener) {
        this.context = context;
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void loadAd(String codeId, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            // Reset before parsing, so a missing key or a failed parse leaves sound off instead of
            // keeping the previous load's value.
            soundEnabled = false;
            ads.clear();
            SigmobLog.i(getClass().getSimpleName() + " loadAd " + codeId);
            // The default of 1020 stays whenever the local extra has no usable width or anything
            // in the block throws, because width is assigned only after both values have been
            // read.
            int width = 1020;
            try {
                Object w = localExtra.get("ad_key_width");
                int viewWidth = 1020;
                // The value must be an Integer; any other type throws a ClassCastException that
                // the catch below handles, which keeps the default. Example: 360 at density 3.0
                // gives 360 * 3.0 + 0.5 = 1080.5, truncated to 1080 px.
                if (w != null && ((Integer) w) != 0) {
                    // dp to px
                    viewWidth = (int) (((int) w) * context.getResources().getDisplayMetrics().density + 0.5f);
                }

                Object sound = serverExtra.get("autoPlayMuted");
                // Only the String "0" turns sound on. An Integer 0, any other value or a missing
                // key leaves it muted.
                if (sound != null && sound.equals("0")) {
                    soundEnabled = true;
                } else {
                    soundEnabled = false;
                }
                width = viewWidth;
            } catch (Exception e) {
                soundEnabled = false;
            }
            WMLogUtil.d(WMLogUtil.TAG, "-------------expressViewWidth-------:" + width);

            // A non-numeric code id makes parseLong throw here. The outer catch reports that as an
            // adapter load failure.
            KsScene.Builder builder = new KsScene.Builder(Long.parseLong(codeId)).width(width);

            // Bidding type 0 requests exactly one ad tied to the response string held by the
            // custom adapter. Any other type asks for the adapter's configured ad count.
            if (adapter.getBiddingType() == 0) {
                builder.adNum(1);
                builder.setBidResponseV2(adapter.getHbResponseStr());
            } else {
                builder.adNum(adapter.getAdCount());
            }

            NativeAdExtraData extraData = new NativeAdExtraData();
            extraData.setEnableShake(true);
            builder.setNativeAdExtraData(extraData);
            KsAdSDK.getLoadManager().loadConfigFeedAd(builder.build(), new KsLoadManager.FeedAdListener() {
                @Override
                public void onFeedAdLoad(final List<KsFeedAd> adList) {
                    // A null or empty result fails with code 0, whereas the error callback
                    // forwards the network's own code.
                    if (adList == null || adList.isEmpty()) {
                        if (listener != null) {
                            WMAdapterError error = new WMAdapterError(0, "ads is null or size be 0 " + codeId);
                            listener.onNativeAdFailToLoad(error);
                        }
                        return;
                    }
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onFeedAdLoad---------" + adList.size());
                    // the first non-zero eCPM is reported as the price
                    int eCPM = 0;
                    // Null entries are skipped. If every entry is null, success is still reported
                    // with an empty list and the price "0". Example: eCPMs of 0, 150 and 90 give a
                    // reported price of "150".
                    for (int i = 0; i < adList.size(); i++) {
                        KsFeedAd feedAd = adList.get(i);
                        if (feedAd != null) {
                            if (eCPM == 0) {
                                eCPM = feedAd.getECPM();
                            }
                            // Records each ad's own eCPM with a zero loss price. A later win
                            // notification overwrites both values.
                            feedAd.setBidEcpm(feedAd.getECPM(), 0L);

                            feedAd.setVideoPlayConfig(new KsAdVideoPlayConfig.Builder()
                                    .videoSoundEnable(soundEnabled)
                                    .dataFlowAutoStart(true)
                                    .build());
                            KuaishouFeedAdWrapper wrapper = new KuaishouFeedAdWrapper(context, feedAd, adapter);
                            ads.add(wrapper);
                        }
                    }
                    if (listener != null) {
                        listener.onNativeAdLoadSuccess(ads, String.valueOf(eCPM));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onError---------:" + code + ":" + msg);
                    if (listener != null) {
                        WMAdapterError error = new WMAdapterError(code, msg + " codeId " + codeId);
                        listener.onNativeAdFailToLoad(error);
                    }
                }
            });
        } catch (Throwable tr) {
            if (listener != null) {
                // Covers synchronous failures while building or submitting the request, such as a
                // non-numeric code id, and passes on only the exception message.
                WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), tr.getMessage());
                listener.onNativeAdFailToLoad(error);
            }
        }
    }


    @Override
    public void notifyBiddingResult(boolean isWin, Map<String, Object> biddingResult) {
        if (ads != null && ads.size() > 0) {
            for (int i = 0; i < ads.size(); i++) {
                // Each entry is cast to KuaishouFeedAdWrapper, so the list must hold only wrappers
                // created by the load callback.
                KsFeedAd adData = (KsFeedAd) ((KuaishouFeedAdWrapper) ads.get(i)).getOriginNativeAdData();
                if (adData != null) {
                    if (isWin) {
                        Object bidEcpm = biddingResult.get("bidEcpm");
                        Object lossBidEcpm = biddingResult.get("lossBidEcpm");
                        SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult:" + bidEcpm + ":" + lossBidEcpm);
                        if (bidEcpm != null && lossBidEcpm != null) {
                            // Both values are parsed as decimal strings and applied only when both
                            // keys are present. A win without them leaves the eCPM set at load
                            // time.
                            adData.setBidEcpm(Long.parseLong((String) bidEcpm), Long.parseLong((String) lossBidEcpm));
                        }
                    } else {
                        // 2 is used when the result map has no reason code. The reason object is
                        // passed as whatever the map holds, including null.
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
