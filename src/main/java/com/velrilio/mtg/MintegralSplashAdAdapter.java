/*
 * Mediates splash ads from the Mintegral SDK and acts as the SDK's load and show listener itself.
 * loadAd checks the ids, then either runs a client-side bid and preloads with the returned token
 * (bidding type 1) or preloads directly. loadSplash builds the MBSplashHandler, optionally with
 * skip and countdown settings from serverExtras. isReady, preload and show pick the same token by
 * bidding type: the header-bidding response for 0, the stored bidToken for 1, none otherwise. SDK
 * events are forwarded to the splash callbacks, and a load reported before isReady agrees is
 * reported again after a short delay on the main thread.
 */
package com.velrilio.mtg;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.czhj.sdk.logger.SigmobLog;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.mbbid.out.SplashBidRequestParams;
import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomSplashAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.Map;

public class MintegralSplashAdAdapter extends WMCustomSplashAdapter implements MBSplashLoadListener, MBSplashShowListener {

    private Context context;
    /**
     * Replaced on every loadSplash call and released in destroyAd; isReady and showAd treat null
     * as not ready.
     */
    private MBSplashHandler splashHandler;

    /**
     * Holds the client-side bid token between loadAd, isReady and showAd; reset to empty on load,
     * after show and on destroy.
     */
    String bidToken;
    /**
     * Set only by a successful client-side bid and read for win or loss notices; destroyAd does
     * not clear it.
     */
    BidResponsed bidResponse;

    @Override
    public void destroyAd() {

        if (null != splashHandler) {
            // The SDK handler is destroyed before the reference is dropped; afterwards isReady
            // returns false until the next load.
            splashHandler.onDestroy();
            splashHandler = null;
        }
        bidToken = "";
    }

    @Override
    public boolean isReady() {
        if (splashHandler != null) {
            int biddingType = getBiddingType();
            if (biddingType == 0) {
                return splashHandler.isReady(getHbResponseStr());
            } else if (biddingType == 1) {
                // Type 1 checks against the stored bidToken, which holds the token the preload
                // used until showAd or destroyAd clears it.
                return splashHandler.isReady(bidToken);
            } else {
                return splashHandler.isReady();
            }

        } else {
            return false;
        }
    }

    @Override
    public void loadAd(Activity activity, ViewGroup viewGroup, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        try {
            context = activity;
            // Clearing the token at the start drops any token left from an earlier load before a
            // new bid can store its own.
            bidToken = "";
            String placementId = (String) serverExtras.get("placementId");
            String unitId = (String) serverExtras.get("unitId");

            SigmobLog.i(getClass().getSimpleName() + " loadAd " + placementId + ":" + unitId);

            if (TextUtils.isEmpty(unitId) || TextUtils.isEmpty(placementId)) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "placementId or unitId is null"));
                return;
            }
            // Type 1 bids first through SplashBidRequestParams, reports the price, stores the
            // token and then preloads with it; a bid failure ends the load with the message plus
            // unitId.
            if (getBiddingType() == 1) {
                SplashBidRequestParams requestParam = new SplashBidRequestParams(placementId, unitId);
                BidManager bidManager = new BidManager(requestParam);
                bidManager.setBidListener(new BidListennning() {
                    @Override
                    public void onFailed(String errorMessage) {
                        SigmobLog.i(MintegralSplashAdAdapter.this.getClass().getSimpleName() + " onFailed:" + errorMessage);
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), errorMessage + " unitId " + unitId));
                    }

                    @Override
                    public void onSuccessed(BidResponsed bidResponsed) {
                        SigmobLog.i(MintegralSplashAdAdapter.this.getClass().getSimpleName() + " onSuccessed()");
                        bidResponse = bidResponsed;
                        bidToken = bidResponsed.getBidToken();
                        String bidPrice = bidResponsed.getPrice();
                        String currency = bidResponsed.getCur();
                        callLoadBiddingSuccess(new BidPrice(bidPrice, currency));
                        // The field is passed in, so inside loadSplash the parameter and the field
                        // hold the same token.
                        loadSplash(placementId, unitId, serverExtras, bidToken);
                    }
                });
                bidManager.bid();
            } else {
                loadSplash(placementId, unitId, serverExtras, null);
            }
        } catch (Exception e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void showAd(Activity activity, ViewGroup viewGroup, Map<String, Object> rewardSettings) {
        try {
            // isReady repeats the null check and applies the token rule, so a handler that exists
            // but is not ready for the current token reports a show error.
            if (splashHandler != null && isReady()) {
                int biddingType = getBiddingType();
                if (biddingType == 0) {
                    // The container is emptied before each show so the splash is its only child.
                    viewGroup.removeAllViews();
                    splashHandler.show(viewGroup, getHbResponseStr());
                } else if (biddingType == 1) {
                    viewGroup.removeAllViews();
                    splashHandler.show(viewGroup, bidToken);
                } else {
                    viewGroup.removeAllViews();
                    splashHandler.show(viewGroup);
                }
            } else {
                String msg = "mtgSplashHandler is null or not ready";
                WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), msg);
                callSplashAdShowError(error);
            }
            // The token is cleared after both a show and a not-ready report, but an exception from
            // show skips this line; a later type-1 isReady then tests the empty token.
            bidToken = "";
        } catch (Exception e) {
            WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage());
            callSplashAdShowError(error);
        }
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String payPrice, Map<String, Object> winInfos) {
        // Notices go out only after a client-side bid and a load that stored the context; other
        // bidding types never send them.
        if (bidResponse == null || context == null) {
            return;
        }
        if (isWin) {
            bidResponse.sendWinNotice(context.getApplicationContext());
        } else {
            bidResponse.sendLossNotice(context.getApplicationContext(), BidLossCode.bidPriceNotHighest());
        }
    }

    void loadSplash(String placementId, String adUnitId, Map<String, Object> serverExtras, String bidToken) {
        int countdown = 0;
        boolean skip = false;
        // Both extras must be non-empty text for custom settings; if either is missing, the
        // two-argument constructor is used.
        Object skipCountObj = serverExtras.get("allowSkip");
        Object countObj = serverExtras.get("countdown");
        if (!TextUtils.isEmpty((CharSequence) skipCountObj) && !TextUtils.isEmpty((CharSequence) countObj)) {
            try {
                // Example: allowSkip "1" with countdown "5" gives skip true and countdown 5;
                // allowSkip "0" gives skip false with countdown 5; countdown "abc" throws
                // NumberFormatException and falls back to the two-argument handler.
                countdown = Integer.parseInt((String) countObj);
                if (skipCountObj.equals("1")) {
                    skip = true;
                }
                splashHandler = new MBSplashHandler(placementId, adUnitId, skip, countdown);
            } catch (Exception e) {
                splashHandler = new MBSplashHandler(placementId, adUnitId);
            }
        } else {
            splashHandler = new MBSplashHandler(placementId, adUnitId);
        }

        // Both listeners are this adapter and are set before preloading, so load results reach
        // onLoadSuccessed or onLoadFailed.
        splashHandler.setSplashLoadListener(this);
        splashHandler.setSplashShowListener(this);

        int biddingType = getBiddingType();
        if (biddingType == 0) {
            splashHandler.preLoadByToken(getHbResponseStr());
        } else if (biddingType == 1) {
            // This is the method parameter, which shadows the field; when called from loadAd it
            // carries the same token.
            splashHandler.preLoadByToken(bidToken);
        } else {
            splashHandler.preLoad();
        }
    }

    @Override
    public void onLoadSuccessed(MBridgeIds mBridgeIds, int i) {
        /**
         * This method is called when a splash creative is cached successfully.
         */
        boolean ready = isReady();
        SigmobLog.i(getClass().getName() + " onLoadSuccess:" + ready);
        // When isReady still returns false here, success is not reported now but through
        // messageHandler after 50 ms on the main thread.
        if (ready) {
            callLoadSuccess();
        } else {
            messageHandler.sendEmptyMessageDelayed(1, 50);
        }

    }

    @Override
    public void onLoadFailed(MBridgeIds mBridgeIds, String errorMsg, int i) {
        /**
         * This method is called when a splash creative fails to be cached.
         */
        SigmobLog.i(getClass().getName() + " onLoadFailed: " + i + ":" + errorMsg);
        // Unlike the other failures, the SDK's own integer code is passed through instead of
        // ERROR_AD_ADAPTER_LOAD.
        callLoadFail(new WMAdapterError(i, errorMsg));
    }

    @Override
    public void onShowSuccessed(MBridgeIds mBridgeIds) {
        /**
         * This method is called when a splash creative is displayed successfully.
         */
        SigmobLog.i(getClass().getName() + " onShowSuccess");
        callSplashAdShow();
    }

    @Override
    public void onShowFailed(MBridgeIds mBridgeIds, String errorMsg) {
        /**
         * This method is called when a splash creative fails to be displayed.
         */
        SigmobLog.i(getClass().getName() + " onShowFailed");
        // Show failures use the adapter play error code and prefix the SDK message with "mtg
        // onShowFailed:".
        WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "mtg onShowFailed:" + errorMsg);
        callSplashAdShowError(error);
    }

    @Override
    public void onAdClicked(MBridgeIds mBridgeIds) {
        /**
         * This method is called when a user taps a splash creative.
         */
        SigmobLog.i(getClass().getName() + " onAdClicked");
        callSplashAdClick();
    }

    @Override
    public void onDismiss(MBridgeIds mBridgeIds, int i) {
        /**
         * This method is called when a splash creative is dismissed.
         */
        SigmobLog.i(getClass().getName() + " onDismiss");
        // Every dismissal is reported as closed; the int argument is not read.
        callSplashAdClosed();
    }

    @Override
    public void onZoomOutPlayStart(MBridgeIds mBridgeIds) {
        /**
         * This method is called when a splash creative is minimized
         * and the playback starts.
         */
    }

    @Override
    public void onZoomOutPlayFinish(MBridgeIds mBridgeIds) {
        /**
         * This method is called when the minimized playback ends.
         */
    }

    /**
     * Zoom-out support and countdown ticks are accepted here but not forwarded.
     */
    @Override
    public void isSupportZoomOut(MBridgeIds mBridgeIds, boolean b) {
    }

    @Override
    public void onAdTick(MBridgeIds mBridgeIds, long l) {

    }

    // Retries the load-success callback on the main thread when the ad was not yet ready
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Neither msg.what nor readiness is checked again, so each delayed message reports
            // load success once.
            callLoadSuccess();
        }
    };
}
