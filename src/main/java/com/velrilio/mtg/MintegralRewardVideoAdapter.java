/*
 * Mediates rewarded video ads from the Mintegral SDK. loadAd checks the ids from serverExtras,
 * then either runs a client-side bid through BidManager and loads with the returned token (bidding
 * type 1) or loads straight away. loadRewardVideo picks the ad wrapper by bidding type, wires a
 * RewardVideoListener that turns SDK events into adapter callbacks, sets the play mode and starts
 * loading. showAd plays only a ready ad, and notifyBiddingResult sends win or loss notices through
 * the saved bid response; context and bidResponse are set during load, so loadAd must run first.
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
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomRewardAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class MintegralRewardVideoAdapter extends WMCustomRewardAdapter {

    /**
     * Built fresh on each loadRewardVideo call, replacing any earlier instance; null before the
     * first load and after destroyAd.
     */
    private MintegralRewardVideoAd rewardAd;
    private Context context;
    /**
     * Set only by a successful client-side bid; stays null for other bidding types, which makes
     * notifyBiddingResult return without sending anything.
     */
    BidResponsed bidResponse;

    @Override
    public void destroyAd() {
        if (rewardAd != null) {
            rewardAd.destroy();
            rewardAd = null;
        }
    }

    @Override
    public boolean isReady() {
        // False before any load, after destroyAd, or while the wrapped ad does not report ready.
        return rewardAd != null && rewardAd.isReady();
    }

    @Override
    public void loadAd(Activity activity, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        // Stored before the id checks so notifyBiddingResult can later reach the application
        // context.
        this.context = activity;
        try {
            // The value under the "placementId" key is what gets passed as appKey to BidManager
            // and to the ad wrapper.
            String appKey = (String) serverExtras.get("placementId");
            String unitId = (String) serverExtras.get("unitId");

            SigmobLog.i(getClass().getSimpleName() + " loadAd " + appKey + ":" + unitId);

            // Missing or empty ids fail the load at once; a value that is not a String throws
            // ClassCastException and ends in the catch below instead.
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(unitId)) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "placementId or unitId is null"));
                return;
            }
            // With bidding type 1 the load has two phases: the price is reported through
            // callLoadBiddingSuccess before the creative load starts, so a later onVideoLoadFail
            // can follow a reported price.
            if (getBiddingType() == 1) {
                BidManager bidManager = new BidManager(unitId, appKey);
                bidManager.setBidListener(new BidListennning() {
                    @Override
                    public void onFailed(String errorMessage) {
                        SigmobLog.i(MintegralRewardVideoAdapter.this.getClass().getSimpleName() + " onFailed:" + errorMessage);
                        // The message appends the appKey value after the label " unitId ".
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), errorMessage + " unitId " + appKey));
                    }

                    @Override
                    public void onSuccessed(BidResponsed bidResponsed) {
                        SigmobLog.i(MintegralRewardVideoAdapter.this.getClass().getSimpleName() + " onSuccess");
                        // Kept for notifyBiddingResult; the token itself is only handed on to
                        // loadRewardVideo.
                        bidResponse = bidResponsed;
                        String mBidToken = bidResponsed.getBidToken();
                        String bidPrice = bidResponsed.getPrice();
                        String currency = bidResponsed.getCur();
                        callLoadBiddingSuccess(new BidPrice(bidPrice, currency));
                        loadRewardVideo(unitId, appKey, serverExtras, mBidToken);
                    }
                });
                bidManager.bid();
            } else {
                loadRewardVideo(unitId, appKey, serverExtras, null);
            }
        } catch (Throwable e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> options, Map<String, Object> rewardSettings) {
        try {
            // Readiness is checked here too, so calling showAd before the load completes reports a
            // play error instead of showing.
            if (rewardAd != null && rewardAd.isReady()) {
                rewardAd.show(rewardSettings);
            } else {
                String msg = "mintegralRewardAd is not ready";
                WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), msg);
                callVideoAdPlayError(error);
            }
        } catch (Throwable e) {
            WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage());
            callVideoAdPlayError(error);
        }
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String payPrice, Map<String, Object> winInfos) {
        // Only a client-side bid leaves bidResponse set, and loadAd must have stored the context;
        // otherwise the result is dropped.
        if (bidResponse == null || context == null) {
            return;
        }
        if (isWin) {
            bidResponse.sendWinNotice(context.getApplicationContext());
        } else {
            // Every loss is reported with the same reason code, whatever payPrice or winInfos
            // hold.
            bidResponse.sendLossNotice(context.getApplicationContext(), BidLossCode.bidPriceNotHighest());
        }
    }

    void loadRewardVideo(String unitId, String appKey, Map<String, Object> serverExtras, String bidToken) {

        int biddingType = getBiddingType();
        // Type 0 takes the header-bidding response string from the mediation layer as token, type
        // 1 the token from the client-side bid, and any other value builds the standard wrapper
        // with no token.
        if (biddingType == 0) {
            rewardAd = new MintegralBiddingRewardVideoAd(context, unitId, appKey, getHbResponseStr());
        } else if (biddingType == 1) {
            rewardAd = new MintegralBiddingRewardVideoAd(context, unitId, appKey, bidToken);
        } else {
            rewardAd = new MintegralStandardRewardVideoAd(context, unitId, appKey);
        }

        // Each SDK event maps to one adapter callback; load and show failures both append appKey
        // to the message but carry ERROR_AD_ADAPTER_LOAD and ERROR_AD_ADAPTER_PLAY respectively.
        rewardAd.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                SigmobLog.i(MintegralRewardVideoAdapter.this.getClass().getSimpleName() + " onVideoLoadSuccess()");
                callLoadSuccess();
            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String errorMsg) {
                SigmobLog.i(MintegralRewardVideoAdapter.this.getClass().getSimpleName() + " onVideoLoadFail()");
                String msg = errorMsg + " unitId " + appKey;
                WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), msg);
                callLoadFail(error);
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                SigmobLog.i(MintegralRewardVideoAdapter.this.getClass().getSimpleName() + " onAdShow()");
                callVideoAdShow();
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String errorMsg) {
                SigmobLog.i(MintegralRewardVideoAdapter.this.getClass().getSimpleName() + " onShowFail()");
                String msg = errorMsg + " unitId " + appKey;
                WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), msg);
                callVideoAdPlayError(error);
            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                SigmobLog.i(MintegralRewardVideoAdapter.this.getClass().getSimpleName() + " onVideoAdClicked()");
                callVideoAdClick();
            }

            // Completion and end-card events are only logged; the reward is decided when the ad
            // closes.
            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                SigmobLog.i(MintegralRewardVideoAdapter.this.getClass().getSimpleName() + " onVideoComplete()");
            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {
                SigmobLog.i(MintegralRewardVideoAdapter.this.getClass().getSimpleName() + " onEndcardShow()");
            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                SigmobLog.i(MintegralRewardVideoAdapter.this.getClass().getSimpleName() + " onAdClose " + rewardInfo.isCompleteView());
                // Reward is reported before close, with isCompleteView as its flag, so a viewer
                // who closes early still triggers callVideoAdReward, but with false.
                callVideoAdReward(rewardInfo.isCompleteView());
                callVideoAdClosed();
            }
        });
        int play_mode;
        // Play mode starts at 1 and becomes 2 only when autoPlayMuted is the String "0"; a missing
        // key, "1", or an Integer 0 (which does not equal the String "0") all keep 1.
        int ply_v = 1;
        if (serverExtras != null) {
            Object isShowDialogObj = serverExtras.get("autoPlayMuted");
            if (isShowDialogObj != null && isShowDialogObj.equals("0")) {  //开启声音
                ply_v = 2;
            }
        }
        play_mode = ply_v;
        rewardAd.setPlayMode(play_mode);
        // Loading starts only after listener and play mode are set, so both apply to this load.
        rewardAd.load();

    }

}
