/*
 * Turns a Mintegral native ad into a full-screen splash ad for the WindMill mediation layer.
 * loadAd checks the activity and the placementId and unitId in serverExtra, and sizes the ad from
 * the screen or from overrides in localExtra. When the bidding type is 1, it first runs a
 * BidManager bid and passes the token on to loadNativeAd; otherwise it calls loadNativeAd
 * directly. The load listener keeps the first campaign and wraps it in TM_NativeAdWrapper. showAd
 * needs that loaded state and hands the wrapper to SplashViewManager, whose events are forwarded
 * as splash callbacks, while notifyBiddingResult reports the auction outcome through the stored
 * bid response.
 */
package com.velrilio.mtg;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.czhj.sdk.logger.SigmobLog;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.custom.WMCustomSplashAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.widget.SplashViewManager;
import com.velrilio.sdk.widget.ViewInteractionListener;

import java.util.List;
import java.util.Map;

/**
 * Holds at most one loaded campaign at a time: adLoaded, campaign and adWrapper must all be set
 * before isReady returns true or showAd renders anything.
 */
public class MintegralNSAdapter extends WMCustomSplashAdapter {

    private TM_NativeAdWrapper adWrapper;
    /**
     * Typed as Object because it holds either an MBBidNativeHandler or an MBNativeHandler,
     * depending on the bidding type; it is assigned before loading starts, so the wrapper built in
     * onAdLoaded receives it.
     */
    private Object nativeHandler;
    private Campaign campaign;

    /**
     * Pixel size handed to SplashViewManager; defaults to the screen size and can be overridden
     * per load through localExtra.
     */
    private int adWidth;
    private int adHeight;
    private boolean adLoaded = false;
    /**
     * Lets the anonymous listeners call adapter methods such as getBiddingType and getChannelId
     * without qualifying the outer instance.
     */
    WMCustomSplashAdapter selfAdapter = this;
    /**
     * Set on each loadAd and read by notifyBiddingResult to get the application context for win
     * and loss notices.
     */
    private Context appContext;
    /**
     * Non-null only after a successful BidManager bid (bidding type 1), so for other bidding types
     * notifyBiddingResult sends nothing.
     */
    BidResponsed bidResponse;


    @Override
    public boolean isReady() {
        return adLoaded && campaign != null && adWrapper != null;
    }

    @Override
    public void destroyAd() {
        if (adWrapper != null) {
            // Clearing the wrapper and the flag makes isReady false until the next successful
            // load.
            adWrapper.destroy();
            adWrapper = null;
        }
        adLoaded = false;
    }

    @Override
    public void loadAd(Activity activity, ViewGroup container, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            // Reset first, so a reload that fails does not leave the previous ad reporting itself
            // as ready.
            adLoaded = false;
            if (activity == null) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "activity is null"));
                return;
            }
            appContext = activity;

            final String placementId = (String) serverExtra.get("placementId");
            final String unitId = (String) serverExtra.get("unitId");
            SigmobLog.i(getClass().getSimpleName() + " loadAd " + placementId + ":" + unitId);
            // Defaults to the full screen size in pixels, e.g. 1080 x 2340 on such a screen,
            // unless localExtra supplies a non-zero width or height.
            adWidth = activity.getResources().getDisplayMetrics().widthPixels;
            adHeight = activity.getResources().getDisplayMetrics().heightPixels;
            try {
                Object width = localExtra.get("ad_key_width");
                // The (int) cast unboxes an Integer; a value of another type throws
                // ClassCastException, which the catch below absorbs. This keeps the screen size
                // and also skips the height read when the width is the value that failed. A value
                // of 0 is ignored the same way.
                if (width != null && ((int) width != 0)) {
                    adWidth = Integer.parseInt(String.valueOf(width));
                }
                Object height = localExtra.get("ad_key_height");
                if (height != null && ((int) height != 0)) {
                    adHeight = Integer.parseInt(String.valueOf(height));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Both ids must be non-null and non-empty; otherwise the load fails at once without
            // contacting the ad network.
            if (!TextUtils.isEmpty(placementId) && !TextUtils.isEmpty(unitId)) {
                // Bidding type 1 runs a client-side bid whose token then drives the load; the
                // other types go straight to loadNativeAd, which chooses its own handler.
                if (getBiddingType() == 1) {
                    BidManager bidManager = new BidManager(unitId, placementId);
                    bidManager.setBidListener(new BidListennning() {
                        @Override
                        public void onFailed(String errorMessage) {
                            SigmobLog.i(selfAdapter.getClass().getSimpleName() + " onFailed:" + errorMessage);
                            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), errorMessage + " unitId " + placementId));
                        }

                        @Override
                        public void onSuccessed(BidResponsed bidResponsed) {
                            SigmobLog.i(selfAdapter.getClass().getSimpleName() + " onSuccess");
                            // Kept so notifyBiddingResult can later send the win or loss notice
                            // for this bid.
                            bidResponse = bidResponsed;
                            String token = bidResponsed.getBidToken();
                            String price = bidResponsed.getPrice();
                            String cur = bidResponsed.getCur();
                            // The bid price is reported to mediation before the ad content is
                            // fetched; load success or failure is reported afterwards by the
                            // native listener.
                            callLoadBiddingSuccess(new BidPrice(price, cur));
                            loadNativeAd(activity, serverExtra, unitId, placementId, token);
                        }
                    });
                    // The outcome arrives only through the listener set above, either onFailed or
                    // onSuccessed.
                    bidManager.bid();
                } else {
                    loadNativeAd(activity, serverExtra, unitId, placementId, null);
                }
            } else {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "placementId or unitId is null"));
            }
        } catch (Exception e) {
            // Also catches the ClassCastException from a non-String id and the
            // NullPointerException from a null serverExtra, reporting either as a load failure.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    /**
     * Builds request properties for one ad with video allowed, wires the load and tracking
     * listeners, and starts the load on a handler chosen by bidding type. Results come back only
     * through adListener.
     */
    void loadNativeAd(Context activity,
                      Map<String, Object> serverExtras,
                      String unitId,
                      String placementId, String bidToken) {
        try {
            Map<String, Object> properties = MBNativeHandler.getNativeProperties(unitId, placementId);
            // One ad is requested because onAdLoaded uses only the first campaign in the list.
            properties.put("ad_num", 1);
            properties.put("native_video_width", 720);
            properties.put("native_video_height", 480);
            properties.put("videoSupport", true);
            NativeListener.NativeAdListener adListener = new NativeListener.NativeAdListener() {
                @Override
                public void onAdLoaded(List<Campaign> list, int i) {
                    SigmobLog.i(selfAdapter.getClass().getSimpleName() + " onAdLoaded()");
                    if (list != null && !list.isEmpty()) {
                        // The wrapper receives nativeHandler, which is already assigned because
                        // the handler is stored before bidLoad or load is called below.
                        adLoaded = true;
                        campaign = list.get(0);
                        adWrapper = new TM_NativeAdWrapper(nativeHandler, campaign, serverExtras, null, selfAdapter.getChannelId(), selfAdapter.getBiddingType());
                        callLoadSuccess();
                    } else {
                        // An empty result counts as a failure, so callLoadSuccess is only reached
                        // when a campaign exists to show.
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "list is null or size be 0 " + unitId));
                    }
                }

                @Override
                public void onAdLoadError(String message) {
                    SigmobLog.i(selfAdapter.getClass().getSimpleName() + " onAdLoadError " + message);
                    callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), message));
                }

                @Override
                public void onAdClick(Campaign campaign) {
                    SigmobLog.i(selfAdapter.getClass().getSimpleName() + " onAdClick()");
                    // A click is forwarded only when it is for the campaign this adapter stored;
                    // clicks on any other campaign are ignored.
                    if (campaign != null && MintegralNSAdapter.this.campaign != null && MintegralNSAdapter.this.campaign.equals(campaign)) {
                        if (adWrapper != null) {
                            adWrapper.onAdClick();
                        }
                    }
                }

                @Override
                public void onAdFramesLoaded(List<Frame> list) {
                    SigmobLog.i(selfAdapter.getClass().getSimpleName() + " onAdFramesLoaded()");
                }

                @Override
                public void onLoggingImpression(int adsourceType) {
                    SigmobLog.i(selfAdapter.getClass().getSimpleName() + "-----------onLoggingImpression---------:" + adsourceType);
                    // The SDK's impression is forwarded to the wrapper as the show event; before a
                    // load succeeds the wrapper is null and the impression is dropped.
                    if (adWrapper != null) {
                        adWrapper.onAdShow();
                    }

                }
            };

            // Every callback here only logs; no download or redirection event reaches the
            // mediation layer.
            NativeListener.NativeTrackingListener trackingListener = new NativeListener.NativeTrackingListener() {
                public void onDownloadStart(Campaign campaign) {
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onDownloadStart---------");
                }

                public void onDownloadFinish(Campaign campaign) {
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onDownloadFinish---------");
                }

                @Override
                public void onDownloadProgress(int i) {
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onDownloadProgress---------");
                }

                @Override
                public void onShowLoading(Campaign campaign) {
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onAdFramesLoaded---------");
                }

                @Override
                public void onDismissLoading(Campaign campaign) {
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onAdFramesLoaded---------");
                }

                @Override
                public boolean onInterceptDefaultLoadingDialog() {
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onInterceptDefaultLoadingDialog---------");
                    return false;
                }

                @Override
                public void onStartRedirection(Campaign campaign, String url) {
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onStartRedirection---------");
                }

                @Override
                public void onFinishRedirection(Campaign campaign, String url) {
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onFinishRedirection---------");
                }

                @Override
                public void onRedirectionFailed(Campaign campaign, String url) {
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onRedirectionFailed---------");
                }
            };

            // Type 0 loads with the header-bidding response string from getHbResponseStr, type 1
            // with the token from BidManager, and any other value uses the non-bidding
            // MBNativeHandler.load path.
            int biddingType = selfAdapter.getBiddingType();
            if (biddingType == 0) {
                MBBidNativeHandler mBBidNativeHandler = new MBBidNativeHandler(properties, activity);
                nativeHandler = mBBidNativeHandler;
                mBBidNativeHandler.setAdListener(adListener);
                mBBidNativeHandler.setTrackingListener(trackingListener);
                mBBidNativeHandler.bidLoad(selfAdapter.getHbResponseStr());
            } else if (biddingType == 1) {
                MBBidNativeHandler mBBidNativeHandler = new MBBidNativeHandler(properties, activity);
                nativeHandler = mBBidNativeHandler;
                mBBidNativeHandler.setAdListener(adListener);
                mBBidNativeHandler.setTrackingListener(trackingListener);
                mBBidNativeHandler.bidLoad(bidToken);
            } else {
                MBNativeHandler mbNativeHandler = new MBNativeHandler(properties, activity);
                nativeHandler = mbNativeHandler;
                mbNativeHandler.setAdListener(adListener);
                mbNativeHandler.setTrackingListener(trackingListener);
                // 加载广告
                mbNativeHandler.load();
            }
        } catch (Exception e) {
            // Failures while building properties or handlers are reported as load failures instead
            // of propagating to the caller.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }


    @Override
    public void notifyBiddingResult(boolean isWin, String price, Map<String, Object> biddingResult) {
        SigmobLog.i(getClass().getSimpleName() + "notifyBiddingResult:" + isWin + ":" + price);
        // Does nothing when no bid response was stored (no type-1 bid, or the bid failed) or
        // before loadAd has run.
        if (bidResponse != null && appContext != null) {
            if (isWin) {
                bidResponse.sendWinNotice(appContext.getApplicationContext());
            } else {
                // Every loss is reported with the price-not-highest code; the price and
                // biddingResult arguments are not passed to the SDK.
                bidResponse.sendLossNotice(appContext.getApplicationContext(), BidLossCode.bidPriceNotHighest());
            }
        }
    }

    @Override
    public void showAd(Activity activity, ViewGroup container, Map<String, Object> extra) {
        try {
            SigmobLog.i(getClass().getSimpleName() + " showAd");
            // Refuses to show unless a load completed; the error goes through the splash
            // show-error callback.
            if (campaign == null || adWrapper == null || !adLoaded) {
                callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "成功加载广告后再进行广告展示！"));
            } else {
                // SplashViewManager renders the wrapped campaign into the container at adWidth by
                // adHeight and maps its view events onto the splash callbacks below.
                SplashViewManager splashViewManager = new SplashViewManager(activity, adWidth, adHeight, adWrapper, extra, new ViewInteractionListener() {
                    @Override
                    public void onAdClose() {
                        callSplashAdClosed();
                    }

                    @Override
                    public void onAdShowError(WMAdapterError error) {
                        callSplashAdShowError(error);
                    }

                    @Override
                    public void onAdShow() {
                        callSplashAdShow();
                    }

                    @Override
                    public void onAdClick() {
                        callSplashAdClick();
                    }
                });
                splashViewManager.show(container);
            }
            // Cleared after every attempt, successful or not, so each load yields at most one show
            // and isReady is false afterwards.
            adLoaded = false;
        } catch (Exception e) {
            // An exception raised while building or showing the view skips the reset above, so
            // adLoaded stays true in that case.
            callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }


}
