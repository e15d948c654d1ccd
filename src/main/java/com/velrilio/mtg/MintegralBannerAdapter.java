/*
 * Shows Mintegral banner ads through the mediation banner interface. loadAd picks a size from the
 * banner type, checks the ids, and then either calls loadBannerAd directly or first runs a
 * client-side BidManager bid. A successful bid reports the price and passes the bid token on to
 * loadBannerAd. loadBannerAd creates the MBBannerView, forwards its load, impression, click and
 * close events to the base class, and loads from a bid response, from a bid token, or plainly. The
 * ready flag, set on load success and cleared by destroyAd, gates isReady.
 */
package com.velrilio.mtg;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.czhj.sdk.logger.SigmobLog;
import com.mbridge.msdk.mbbid.out.BannerBidRequestParams;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomBannerAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.Map;

public class MintegralBannerAdapter extends WMCustomBannerAdapter {

    private Context context;
    /**
     * True only between the view's load-success callback and destroyAd; loadAd resets it to false.
     */
    private boolean ready = false;
    private MBBannerView bannerView;
    /**
     * Set only when the client-side bid succeeds. notifyBiddingResult needs it before it can send
     * a win or loss notice.
     */
    BidResponsed bidResponse;

    @Override
    public void loadAd(final Activity activity, Map<String, Object> info, Map<String, Object> localExtra) {
        try {
            this.context = activity;
            ready = false;
            BannerSize bannerSize = null;
            try {
                // bannerType arrives as a String. A missing or non-numeric value throws and is
                // caught, and types outside 0 to 3 match no case; both leave bannerSize null, so
                // the load fails below. Example: "2" selects 300 by 250.
                int type = Integer.parseInt((String) localExtra.get("bannerType"));
                SigmobLog.i(getClass().getSimpleName() + ":type:" + type);
                switch (type) {
                    case 0:
                        bannerSize = new BannerSize(4, 320, 50);
                        break;
                    case 1:
                        bannerSize = new BannerSize(1, 320, 90);
                        break;
                    case 2:
                        bannerSize = new BannerSize(2, 300, 250);
                        break;
                    case 3:
                        bannerSize = new BannerSize(3, 728, 90);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // One failure path covers a null activity, an unknown type and a parse failure.
            if (activity == null || bannerSize == null) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "loadAd with activity is null or adSize is error"));
                return;
            }
            final String placementId = (String) localExtra.get("placementId");
            final String unitId = (String) localExtra.get("unitId");
            // Copied to a final local so the bid callback can pass it to loadBannerAd.
            final BannerSize adSize = bannerSize;
            SigmobLog.i(getClass().getSimpleName() + " loadAd " + placementId + ":" + unitId);
            // Both ids are required on every load path, including the plain load.
            if (!TextUtils.isEmpty(placementId) && !TextUtils.isEmpty(unitId)) {
                // Bidding type 1 runs a client-side bid first. The price is reported before the
                // banner loads, and the banner is then loaded with the returned bid token.
                if (getBiddingType() == 1) {
                    BannerBidRequestParams bidRequestParams = new BannerBidRequestParams(unitId, placementId, bannerSize.getWidth(), bannerSize.getHeight());
                    BidManager bidManager = new BidManager(bidRequestParams);
                    bidManager.setBidListener(new BidListennning() {
                        @Override
                        public void onFailed(String code) {
                            SigmobLog.i(MintegralBannerAdapter.this.getClass().getSimpleName() + " onFailed:" + code);
                            // A bid failure is reported as a load failure, with the network's code
                            // text in the message.
                            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), code + " unitId " + placementId));

                        }

                        @Override
                        public void onSuccessed(BidResponsed bidResponsed) {
                            SigmobLog.i(MintegralBannerAdapter.this.getClass().getSimpleName() + " onSuccess");

                            bidResponse = bidResponsed;
                            String buyerUid = bidResponsed.getBidToken();
                            String price = bidResponsed.getPrice();
                            String cur = bidResponsed.getCur();
                            // The price reaches the mediation layer before the banner itself
                            // loads, so a later banner load failure still arrives through
                            // callLoadFail.
                            callLoadBiddingSuccess(new BidPrice(price, cur));
                            loadBannerAd(activity, unitId, placementId, adSize, buyerUid);
                        }
                    });
                    bidManager.bid();
                } else {
                    loadBannerAd(activity, unitId, placementId, bannerSize, null);
                }
            } else {

                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "placementId or unitId is null"));

            }
        } catch (Throwable tr) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), tr.getMessage()));
        }

    }

    /**
     * Each call builds a new MBBannerView and replaces the field, so getBannerView returns the
     * latest view. The buyeruid argument is used only for bidding type 1.
     */
    final void loadBannerAd(Activity activity, final String unitId, final String placementId, BannerSize bannerSize, String buyeruid) {
        SigmobLog.i(getClass().getSimpleName() + " loadAd " + placementId + ":" + unitId);
        bannerView = new MBBannerView(activity);
        // The layout size is the banner size converted from dp to px. For example, 320 by 50 dp at
        // density 2.0 becomes 640 by 100 px.
        bannerView.setLayoutParams(new RelativeLayout.LayoutParams(dip2px(activity, bannerSize.getWidth()), dip2px(activity, bannerSize.getHeight())));
        bannerView.init(bannerSize, unitId, placementId);
        bannerView.setRefreshTime(0);
        bannerView.setAllowShowCloseBtn(true);
        // Network events are mapped onto the base class. Leaving the app and full-screen
        // transitions are not forwarded.
        bannerView.setBannerAdListener(new BannerAdListener() {

            @Override
            public void onLoadFailed(MBridgeIds mBridgeIds, String errorMsg) {
                SigmobLog.i(MintegralBannerAdapter.this.getClass().getSimpleName() + " onLoadFailed:" + errorMsg);
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), errorMsg + " unitId " + placementId));
            }

            @Override
            public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                SigmobLog.i(MintegralBannerAdapter.this.getClass().getSimpleName() + " onLoadSuccess");
                    // Set before callLoadSuccess so that isReady already returns true when success
                    // is reported.
                    ready = true;
                    callLoadSuccess();
            }

            @Override
            public void onLogImpression(MBridgeIds mBridgeIds) {
                SigmobLog.i(MintegralBannerAdapter.this.getClass().getSimpleName() + " onLogImpression()");

                    callBannerAdShow();

            }

            @Override
            public void onClick(MBridgeIds mBridgeIds) {
                SigmobLog.i(MintegralBannerAdapter.this.getClass().getSimpleName() + " onClick()");
                callBannerAdClick();
            }

            @Override
            public void onLeaveApp(MBridgeIds mBridgeIds) {

            }

            @Override
            public void showFullScreen(MBridgeIds mBridgeIds) {

            }

            @Override
            public void closeFullScreen(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onCloseBanner(MBridgeIds mBridgeIds) {
                SigmobLog.i(MintegralBannerAdapter.this.getClass().getSimpleName() + " onCloseBanner()");
                    callBannerAdClosed();
            }


        });
        // Type 0 loads from the bid response string held by the base adapter, type 1 from the
        // client-side bid token, and any other type loads without a bid.
        if (getBiddingType() == 0){
            bannerView.loadFromBid(getHbResponseStr());
        }else if (getBiddingType() == 1){
            bannerView.loadFromBid(buyeruid);
        }else {
            bannerView.load();
        }

    }

    @Override
    public boolean isReady() {
        // Requires both a live view and a completed load, so it returns false after destroyAd.
        return bannerView != null && ready;
    }

    @Override
    public View getBannerView() {
        return bannerView;
    }

    @Override
    public void destroyAd() {
        if (bannerView != null) {
            // Releases the network view and drops the reference, so isReady and getBannerView both
            // show that no banner exists.
            bannerView.release();
            this.bannerView = null;
            ready = false;

        }
    }


    @Override
    public void notifyBiddingResult(boolean isWin, String price, Map<String, Object> biddingResult) {
        // Acts only when a client-side bid response and a context both exist. A loss is reported
        // with the not-highest-bid code, and both notices are sent with the application context.
        if (bidResponse != null && context != null) {
            if (isWin) {
                bidResponse.sendWinNotice(context.getApplicationContext());
            } else {
                bidResponse.sendLossNotice(context.getApplicationContext(), BidLossCode.bidPriceNotHighest());
            }
        }
    }

    /**
     * Adding 0.5 before truncation rounds positive values to the nearest pixel. For example, 50 dp
     * at density 2.75 gives 137.5 + 0.5 = 138 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;

        return (int) (dpValue * scale + 0.5f);
    }
}
