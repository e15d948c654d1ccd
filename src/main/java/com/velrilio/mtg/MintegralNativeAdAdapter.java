/*
 * Serves Mintegral native ads to the mediation layer by handing the loading and rendering to a
 * NativeAdLoader chosen by native ad type, then passing the loader's results back as mediation
 * callbacks. loadAd checks the ids, runs a BidManager bid first when the bidding type is 1, and
 * passes the resulting token to startLoad. Readiness, lifecycle and data-list calls go to that
 * loader and fall back to false, no-op or null when none exists yet. The stored bid response later
 * drives the win and loss notices.
 */
package com.velrilio.mtg;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.czhj.sdk.logger.SigmobLog;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.List;
import java.util.Map;

/**
 * Implements NativeAdLoader.Callback so that the loader reports load results, exposures and clicks
 * back through the four callback methods below.
 */
public class MintegralNativeAdAdapter extends WMCustomNativeAdapter implements NativeAdLoader.Callback {

    private NativeAdLoader adImpl;
    private Context appContext;
    BidResponsed bidResponse;

    @Override
    public boolean isReady() {
        // Any Throwable from the loader is swallowed and reported as not ready.
        try {
            if (adImpl != null) {
                return adImpl.isReady();
            }
        } catch (Throwable ignore) {
        }
        return false;
    }

    @Override
    public void destroyAd() {
        if (adImpl != null) {
            adImpl.destroy();
        }
    }

    @Override
    public void onResume(Activity context) {
        if (adImpl != null) {
            adImpl.onResume();
        }
    }

    @Override
    public void onPause(Activity context) {
        if (adImpl != null) {
            adImpl.onPause();
        }
    }

    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        if (adImpl != null) {
            // Returns null until startLoad has created a loader.
            return adImpl.getNativeAdDataList();
        }
        return null;
    }

    @Override
    public void loadAd(final Context context, Map<String, Object> localExtra, final Map<String, Object> serverExtra) {
        try {
            // Kept for notifyBiddingResult, which needs the application context for bid notices.
            appContext = context;
            final String placementId = (String) serverExtra.get("placementId");
            final String unitId = (String) serverExtra.get("unitId");
            SigmobLog.i(getClass().getSimpleName() + " loadAd " + placementId + ":" + unitId);
            // Both ids must be non-empty; otherwise the load fails before any bid or loader is
            // created.
            if (!TextUtils.isEmpty(placementId) && !TextUtils.isEmpty(unitId)) {
                if (getBiddingType() == 1) {
                    BidManager bidManager = new BidManager(unitId, placementId);
                    bidManager.setBidListener(new BidListennning() {
                        @Override
                        public void onFailed(String errorMessage) {
                            SigmobLog.i(MintegralNativeAdAdapter.this.getClass().getSimpleName() + " onFailed:" + errorMessage);
                            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), errorMessage + " unitId " + placementId));
                        }

                        @Override
                        public void onSuccessed(BidResponsed bidResponsed) {
                            SigmobLog.i(MintegralNativeAdAdapter.this.getClass().getSimpleName() + " onSuccess");
                            bidResponse = bidResponsed;
                            String token = bidResponsed.getBidToken();
                            String price = bidResponsed.getPrice();
                            String cur = bidResponsed.getCur();
                            // Reports the bid price first; the actual ad load and its success
                            // callback follow from startLoad.
                            callLoadBiddingSuccess(new BidPrice(price, cur));
                            startLoad(context, localExtra, serverExtra, unitId, placementId, token);
                        }
                    });
                    bidManager.bid();
                } else {
                    startLoad(context, localExtra, serverExtra, unitId, placementId, null);
                }
            } else {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "placementId or unitId is null"));
            }
        } catch (Throwable e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    /**
     * Selects the loader implementation from getNativeAdType and starts it; bidToken is null
     * unless a type-1 bid succeeded.
     */
    void startLoad(final Context context, Map<String, Object> localExtra, final Map<String, Object> serverExtra,
                   String unitId,
                   String placementId, String bidToken) {
        int type = getNativeAdType();
        // 0: express ad, 1: self-rendered feed ad
        if (type == 0) {
            // The express loader needs an Activity, so a non-Activity context fails the load
            // rather than creating a loader.
            if (context instanceof Activity) {
                adImpl = new ExpressNativeAdLoader((Activity) context, this, this);
            } else {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "mtg express ad with context must be activity"));
                return;
            }
        } else if (type == 1) {
            adImpl = new FeedNativeAdLoader(context, this, this);
        } else {
            // Types other than 0 and 1 fail immediately and leave adImpl unchanged.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "not support nativeAdType"));
            return;
        }
        adImpl.load(unitId, placementId, localExtra, serverExtra, bidToken);
    }

    @Override
    public void onNativeAdLoadSuccess(List<WMNativeAdData> dataList) {
        callLoadSuccess(dataList);
    }

    @Override
    public void onNativeAdFailToLoad(WMAdapterError error) {
        callLoadFail(error);
    }

    @Override
    public void onADExposure(WMNativeAdData dspAd) {
        callNativeAdShow(dspAd);
    }

    @Override
    public void onADClicked(WMNativeAdData dspAd) {
        callNativeAdClick(dspAd);
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String price, Map<String, Object> biddingResult) {
        // Without a stored bid response or context this does nothing; a loss is always reported
        // with the price-not-highest code, whatever the price or result map.
        if (bidResponse != null && appContext != null) {
            if (isWin) {
                bidResponse.sendWinNotice(appContext.getApplicationContext());
            } else {
                bidResponse.sendLossNotice(appContext.getApplicationContext(), BidLossCode.bidPriceNotHighest());
            }
        }
    }
}
