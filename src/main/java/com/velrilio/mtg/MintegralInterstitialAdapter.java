/*
 * Loads and shows an interstitial ad by handing the work to one of several InterstitialAd
 * delegates, picked from the ad type and the bidding type. loadAd checks the ids first. For
 * bidding type 1 it runs a client-side bid through BidManager, reports the price and only then
 * calls loadAdapter; other bidding types go straight to loadAdapter. The class registers itself as
 * the delegate's listener and forwards each delegate event to the matching host call* method. The
 * stored bid response is what notifyBiddingResult later uses to send a win or loss notice.
 * isReady, showAd and destroyAd all act on currentAdapter, which is null before the first load and
 * after destroyAd.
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
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class MintegralInterstitialAdapter extends WMCustomInterstitialAdapter implements InterstitialAd.InterstitialAdListener {

    /**
     * Holds the activity from the last loadAd; it is used to build delegates and supplies the
     * application context for bid notices.
     */
    private Context context;
    /**
     * The delegate for the current load; each successful loadAdapter replaces it.
     */
    private InterstitialAd currentAdapter;

    /**
     * Set only when a client-side bid (bidding type 1) succeeds; while it is null,
     * notifyBiddingResult does nothing.
     */
    BidResponsed bidResponse;

    /**
     * Chooses the delegate from getInterstitialAdType: 0 standard, 1 video, 2 bidding. With ad
     * type 2, bidding type 0 takes its token from getHbResponseStr, bidding type 1 takes
     * bidResponseStr from the client bid, and any other value uses the default delegate.
     */
    final void loadAdapter(String unitId, String placementId, Map<String, Object> info, String bidResponseStr) {
        int adType = getInterstitialAdType();

        if (adType == 0) {
            this.currentAdapter = new StandardInterstitialAdapter(context, this);
        } else if (adType == 1) {
            this.currentAdapter = new VideoInterstitialAdapter(context, this);
        } else if (adType == 2) {

            switch (getBiddingType()) {
                case 0:
                    this.currentAdapter = new BiddingInterstitialAdapter(context, this.getHbResponseStr(), this);
                    break;
                case 1:
                    this.currentAdapter = new BiddingInterstitialAdapter(context, bidResponseStr, this);
                    break;
                default:
                    this.currentAdapter = new DefaultInterstitialAdapter(context, this);
                    break;
            }

        } else {
            // An unknown ad type stops here without creating a delegate, so any earlier
            // currentAdapter stays in place.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "can not get mtg adType"));
            return;
        }


        // The delegate reports success or failure back through this class's listener callbacks.
        this.currentAdapter.loadWithParams(unitId, placementId, info);
    }

    @Override
    public void destroyAd() {
        if (currentAdapter != null) {
            currentAdapter.destroy();
            currentAdapter = null;
        }
    }

    @Override
    public boolean isReady() {
        // Any throwable from the delegate counts as not ready instead of reaching the caller.
        try {
            if (currentAdapter != null) {
                return currentAdapter.isReady();
            }
        } catch (Throwable e) {
            SigmobLog.e("MTG isReady catch error", e);
        }

        return false;
    }

    @Override
    public void loadAd(final Activity activity, Map<String, Object> localExtra, final Map<String, Object> info) {
        String placementId = "";
        try {
            // The context is stored before the ids are checked, so the bid notices and the
            // delegates built later can use it.
            this.context = activity;

            placementId = (String) info.get("placementId");

            final String unitId = (String) info.get("unitId");

            SigmobLog.i(this.getClass().getSimpleName() + " loadAd " + placementId + ":" + unitId);
            // TextUtils.isEmpty treats both null and "" as missing.
            if (TextUtils.isEmpty(placementId) || TextUtils.isEmpty(unitId)) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "placementId or unitId is null"));
                return;
            }

            // With client-side bidding the method returns right after starting the bid, and the ad
            // load begins only inside onSuccessed.
            if (getBiddingType() == 1) {

                final String finalPlacementId = placementId;
                BidManager bidManager = new BidManager(unitId, placementId);
                bidManager.setBidListener(new BidListennning() {
                    @Override
                    public void onFailed(String errorMessage) {
                        SigmobLog.i(MintegralInterstitialAdapter.this.getClass().getSimpleName() + " onFailed:" + errorMessage);
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), errorMessage + " unitId " + finalPlacementId));
                    }

                    @Override
                    public void onSuccessed(BidResponsed bidResponsed) {
                        SigmobLog.i(MintegralInterstitialAdapter.this.getClass().getSimpleName() + " onSuccess");
                        bidResponse = bidResponsed;
                        String buyerUid = bidResponsed.getBidToken();
                        String price = bidResponsed.getPrice();
                        String cur = bidResponsed.getCur();

                        // The price reaches the host before loading starts, and the bid token
                        // becomes the response string for the bidding delegate.
                        callLoadBiddingSuccess(new BidPrice(price, cur));
                        loadAdapter(unitId, finalPlacementId, info, buyerUid);
                    }
                });
                bidManager.bid();
                return;
            }
            this.loadAdapter(unitId, placementId, info, null);

        } catch (Throwable e) {
            // Any throwable becomes a load failure, including a ClassCastException from a
            // non-String value in info.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }

    }

    @Override
    public void notifyBiddingResult(boolean success, String price, Map<String, Object> biddingResult) {
        // A notice is sent only after a bid was made; a loss is always reported with the
        // bidPriceNotHighest code.
        if (success && bidResponse != null && context != null) {
            //竞价结束输出结果,赢得竞价
            bidResponse.sendWinNotice(context.getApplicationContext());
        } else if (!success && bidResponse != null && context != null) {
            //竞价结束输出结果 竞价失败
            bidResponse.sendLossNotice(context.getApplicationContext(), BidLossCode.bidPriceNotHighest());
        }
    }


    @Override
    public void showAd(Activity activity, HashMap<String, String> options, Map<String, Object> extra) {
        try {
            // Nothing is called on the delegate unless it exists and reports ready; otherwise a
            // play error is raised.
            if (currentAdapter != null && currentAdapter.isReady()) {
                currentAdapter.load();
            } else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "mInterstitialAdapter is not ready"));
            }
        } catch (Throwable e) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void onInterstitialAdLoadSuccess() {
        callLoadSuccess();
    }

    @Override
    public void onInterstitialAdFailToLoad(WMAdapterError wmAdapterError) {
        callLoadFail(wmAdapterError);
    }

    /**
     * A preload success is not forwarded to the host.
     */
    @Override
    public void onInterstitialAdPreLoadSuccess() {

    }

    @Override
    public void onInterstitialAdClick() {
        callVideoAdClick();
    }

    @Override
    public void onInterstitialAdClose(boolean complete) {
        callVideoAdClosed();
    }

    @Override
    public void onInterstitialAdStartPlaying() {
        callVideoAdShow();
    }

    @Override
    public void onInterstitialAdFailToPlaying(WMAdapterError wmAdapterError) {
        callVideoAdPlayError(wmAdapterError);
    }

    @Override
    public void onInterstitialAdPlayEnd() {
        callVideoAdPlayComplete();
    }
}
