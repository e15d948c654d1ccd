/*
 * Shows a single native ad as an interstitial. loadAd checks the activity and ids and, for bidding
 * type 1, first runs a client-side bid. loadNativeAd then asks for one ad through either a bidding
 * or a plain native handler. On load the first Campaign is kept and wrapped in a NativeAdWrapper.
 * adLoaded, campaign and nativeAdWrapper together form the ready state that isReady and showAd
 * check. showAd renders the wrapper through InterstitialViewManager and clears adLoaded, so each
 * load allows one show. Impression and click callbacks from the SDK are passed on to the wrapper.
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
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.widget.InterstitialViewManager;
import com.velrilio.sdk.widget.ViewInteractionListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MintegralNIAdapter extends WMCustomInterstitialAdapter {

    /**
     * The activity from the last loadAd; notifyBiddingResult takes its application context.
     */
    private Context context;
    private NativeAdWrapper nativeAdWrapper;

    /**
     * True only from an onAdLoaded with a non-empty list until the next loadAd, showAd or
     * destroyAd.
     */
    private boolean adLoaded = false;

    /**
     * Typed as Object because it holds either an MBBidNativeHandler or an MBNativeHandler,
     * depending on the bidding type; the casts in loadNativeAd must match the type assigned just
     * before them.
     */
    private Object nativeHandler;
    /**
     * The first campaign from the last successful load; onAdClick compares incoming campaigns
     * against it with equals.
     */
    private Campaign campaign;

    /**
     * A reference to this instance that the anonymous listeners use for logging, the channel id
     * and the bidding type.
     */
    WMCustomInterstitialAdapter selfAdapter = this;

    /**
     * Set only when a client-side bid succeeds; notifyBiddingResult needs it to send any notice.
     */
    BidResponsed bidResponse;

    @Override
    public void destroyAd() {
        if (nativeAdWrapper != null) {
            nativeAdWrapper.destroy();
            nativeAdWrapper = null;
        }

        adLoaded = false;
    }

    @Override
    public boolean isReady() {
        return adLoaded && campaign != null && nativeAdWrapper != null;
    }

    @Override
    public void loadAd(final Activity activity, Map<String, Object> localExtra, final Map<String, Object> info) {
        try {
            // Reset before any check, so a reload that fails never leaves the previous ad reported
            // as ready.
            adLoaded = false;

            // A null activity fails here, before the stored context is overwritten.
            if (activity == null) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "activity is null"));
                return;
            }

            context = activity;

            String placementId = (String) info.get("placementId");

            final String unitId = (String) info.get("unitId");

            SigmobLog.i(this.getClass().getSimpleName() + " loadAd " + placementId + ":" + unitId);

            if (TextUtils.isEmpty(placementId) || TextUtils.isEmpty(unitId)) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "placementId or unitId is null"));
                return;
            }

            final String finalPlacementId = placementId;


            // Bidding type 1 first requests a bid and returns at once; the native load starts only
            // from onSuccessed.
            if (this.getBiddingType() == 1) {
                BidManager bidManager = new BidManager(unitId, placementId);
                bidManager.setBidListener(new BidListennning() {
                    @Override
                    public void onFailed(String errorMessage) {
                        SigmobLog.i(MintegralNIAdapter.this.selfAdapter.getClass().getSimpleName() + " onFailed:" + errorMessage);
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), errorMessage + " unitId " + finalPlacementId));
                    }

                    @Override
                    public void onSuccessed(BidResponsed bidResponsed) {
                        SigmobLog.i(MintegralNIAdapter.this.selfAdapter.getClass().getSimpleName() + " onSuccess");
                        bidResponse = bidResponsed;
                        String buyerUid = bidResponsed.getBidToken();
                        String price = bidResponsed.getPrice();
                        String cur = bidResponsed.getCur();

                        callLoadBiddingSuccess(new BidPrice(price, cur));
                        // The bid token is passed as the response string that bidLoad receives for
                        // bidding type 1.
                        loadNativeAd(activity, info, unitId, finalPlacementId, buyerUid);
                    }
                });
                bidManager.bid();
                return;
            }
            loadNativeAd(activity, info, unitId, placementId, null);
        } catch (Exception e) {
            // Exceptions thrown here, such as a ClassCastException from a non-String id in info,
            // become a load failure.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }

    }

    @Override
    public void notifyBiddingResult(boolean success, String price, Map<String, Object> biddingResult) {
        SigmobLog.i(this.getClass().getSimpleName() + "notifyBiddingResult:" + success + ":" + price);
        // Win and loss notices go out only when a bid was made and a context is stored; a loss
        // always uses the bidPriceNotHighest code.
        if (success && bidResponse != null && context != null) {
            //竞价结束输出结果,赢得竞价
            bidResponse.sendWinNotice(context.getApplicationContext());
        } else if (!success && bidResponse != null && context != null) {
            //竞价结束输出结果 竞价失败
            bidResponse.sendLossNotice(context.getApplicationContext(), BidLossCode.bidPriceNotHighest());
        }
    }


    @Override
    public void showAd(final Activity activity, HashMap<String, String> options, final Map<String, Object> extra) {
        try {
            SigmobLog.i(this.getClass().getSimpleName() + " showAd");

            // Needs the same three conditions as isReady.
            if (campaign != null && nativeAdWrapper != null && adLoaded) {
                // The view manager builds the interstitial from the wrapper and the extra map, and
                // its listener turns show, error, click and close into the host's video callbacks.
                InterstitialViewManager viewManager = new InterstitialViewManager(activity, nativeAdWrapper, extra, new ViewInteractionListener() {
                    @Override
                    public void onAdShow() {
                        callVideoAdShow();
                    }

                    @Override
                    public void onAdShowError(WMAdapterError wmAdapterError) {
                        callVideoAdPlayError(wmAdapterError);
                    }

                    @Override
                    public void onAdClick() {
                        callVideoAdClick();
                    }

                    @Override
                    public void onAdClose() {
                        callVideoAdClosed();
                    }
                });
                viewManager.show();
            } else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "成功加载广告后再进行广告展示！"));
            }

            // Cleared on both paths, so a second showAd without a new load reports a play error.
            adLoaded = false;
        } catch (Exception e) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }


    /**
     * The context parameter hides the field of the same name, so the handlers are built with the
     * activity passed in by the caller. The response argument is used only for bidding type 1.
     */
    void loadNativeAd(Context context, final Map<String, Object> info, final String unitId, final String placementId, String response) {

        try {
            // Asks for exactly one ad, with video support and a 720 by 480 video size.
            Map<String, Object> properties = MBNativeHandler.getNativeProperties(unitId, placementId);
            properties.put("ad_num", 1);
            properties.put("native_video_width", 720);
            properties.put("native_video_height", 480);
            properties.put("videoSupport", true);

            NativeListener.NativeAdListener nativeAdListener = new NativeListener.NativeAdListener() {

                @Override
                public void onAdLoaded(List<Campaign> list, int i) {
                    SigmobLog.i(MintegralNIAdapter.this.selfAdapter.getClass().getSimpleName() + " onAdLoaded()");
                    if (list == null || list.isEmpty()) {
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "list is null or size be 0 " + unitId));
                        return;
                    }

                    adLoaded = true;
                    campaign = list.get(0);
                    // nativeHandler is assigned below, before loading starts, and the wrapper
                    // receives the handler instance held at the time this callback runs.
                    nativeAdWrapper = new NativeAdWrapper(nativeHandler, campaign, info, null, selfAdapter.getChannelId(),selfAdapter.getBiddingType());
                    callLoadSuccess();
                }

                @Override
                public void onAdLoadError(String message) {
                    SigmobLog.i(MintegralNIAdapter.this.selfAdapter.getClass().getSimpleName() + " onAdLoadError " + message);
                    callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), message));

                }

                @Override
                public void onAdClick(Campaign campaign) {
                    SigmobLog.i(MintegralNIAdapter.this.selfAdapter.getClass().getSimpleName() + " onAdClick()");
                    // Clicks are forwarded only for the kept campaign, matched with
                    // Campaign.equals.
                    if (MintegralNIAdapter.this.campaign != null && MintegralNIAdapter.this.campaign.equals(campaign)) {
                        if (nativeAdWrapper != null) {
                            nativeAdWrapper.notifyAdClick();
                        }
                    }
                }

                @Override
                public void onLoggingImpression(int type) {
                    SigmobLog.i(MintegralNIAdapter.this.selfAdapter.getClass().getSimpleName() + "-----------onLoggingImpression---------:" + type);
                    if (nativeAdWrapper != null) {
                        nativeAdWrapper.notifyAdShow();
                    }
                }

                @Override
                public void onAdFramesLoaded(List<Frame> list) {
                    SigmobLog.i(MintegralNIAdapter.this.selfAdapter.getClass().getSimpleName() + " onAdFramesLoaded()");

                }
            };
            // Every tracking callback only writes a debug log, and onInterceptDefaultLoadingDialog
            // returns false.
            NativeListener.NativeTrackingListener trackingListener = new NativeListener.NativeTrackingListener() {

                @Override
                public void onDownloadStart(Campaign campaign) {
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onDownloadStart---------");
                }

                @Override
                public void onDownloadFinish(Campaign campaign) {
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onDownloadFinish---------");
                }

                @Override
                public void onDownloadProgress(int i) {
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onDownloadProgress---------");
                }

                @Override
                public boolean onInterceptDefaultLoadingDialog() {
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onInterceptDefaultLoadingDialog---------");
                    return false;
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

            // Bidding type 0 loads with the server-side token from getHbResponseStr, type 1 with
            // the token from the client bid, and any other type does a plain load with no bid.
            int type = selfAdapter.getBiddingType();
            if (type == 0) {
                nativeHandler = new MBBidNativeHandler(properties, context);
                ((MBBidNativeHandler) nativeHandler).setAdListener(nativeAdListener);
                ((MBBidNativeHandler) nativeHandler).setTrackingListener(trackingListener);
                ((MBBidNativeHandler) nativeHandler).bidLoad(selfAdapter.getHbResponseStr());
            } else if (type == 1) {
                nativeHandler = new MBBidNativeHandler(properties, context);
                ((MBBidNativeHandler) nativeHandler).setAdListener(nativeAdListener);
                ((MBBidNativeHandler) nativeHandler).setTrackingListener(trackingListener);
                ((MBBidNativeHandler) nativeHandler).bidLoad(response);
            } else {
                nativeHandler = new MBNativeHandler(properties, context);
                ((MBNativeHandler) nativeHandler).setAdListener(nativeAdListener);
                ((MBNativeHandler) nativeHandler).setTrackingListener(trackingListener);
                ((MBNativeHandler) nativeHandler).load();
            }


        } catch (Exception e) {
            // A failure while building the properties, creating the handler or starting the load
            // becomes a load failure. Errors reported later by the SDK arrive through
            // onAdLoadError instead.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }
}
