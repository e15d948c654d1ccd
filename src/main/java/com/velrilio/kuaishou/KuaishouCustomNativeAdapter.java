/*
 * Checks the server's unit id, picks a Kuaishou loader for the requested native type and keeps it
 * in adImpl. The loader's result comes back through the AdLoadListener methods and is passed on to
 * the mediation's callLoad methods. Readiness, the ad list and the bid result are all delegated to
 * adImpl. Before a load has picked a loader, or after destroyAd clears it, they answer null, false
 * or nothing.
 */
package com.velrilio.kuaishou;

import android.content.Context;
import android.text.TextUtils;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.List;
import java.util.Map;

/**
 * The Kuaishou native adapter the mediation loads by name: express ads (native type 0) through the
 * feed loader, self-rendered ads (type 1) through the native loader. A client bid is the ads' eCPM.
 */
public class KuaishouCustomNativeAdapter extends WMCustomNativeAdapter implements AdLoadListener {
    private KuaishouBaseAdapter adImpl;

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        // A missing or empty unitId fails the load at once, before any loader is made.
        String codeId = (String) serverExtra.get("unitId");
        if (TextUtils.isEmpty(codeId)) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "unitId is null"));
            return;
        }
        int type = getNativeAdType();
        if (type == 0) {
            // This adapter is passed for both of the loader's last two arguments, since it is at
            // once the mediation adapter and the AdLoadListener.
            adImpl = new KuaishouFeedAdapter(context, this, this);
        } else if (type == 1) {
            adImpl = new KuaishouNativeAdapter(context, this, this);
        } else {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "not support nativeAdType"));
            return;
        }
        adImpl.loadAd(codeId, localExtra, serverExtra);
    }

    @Override
    public void onNativeAdLoadSuccess(List<WMNativeAdData> ads, String eCPM) {
        // The eCPM is reported as a CNY bid price only for bidding type 1, and it is reported
        // before the ads.
        if (getBiddingType() == 1) {
            callLoadBiddingSuccess(new BidPrice(eCPM, "CNY"));
        }
        callLoadSuccess(ads);
    }

    @Override
    public void onNativeAdFailToLoad(WMAdapterError error) {
        callLoadFail(error);
    }

    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        return adImpl == null ? null : adImpl.getNativeAdList();
    }

    @Override
    public boolean isReady() {
        return adImpl != null && adImpl.isReady();
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String price, Map<String, Object> biddingResult) {
        if (adImpl != null) {
            adImpl.notifyBiddingResult(isWin, biddingResult);
        }
    }

    @Override
    public void destroyAd() {
        adImpl = null;
    }
}
