/*
 * Connects the Mintegral network to the mediation layer. It starts the network SDK with app
 * credentials and privacy flags, supplies a buyer-id token map for bid requests, and reapplies the
 * privacy flags when they change. initializeADN stores the context and SDK instance that
 * notifyPrivacyStatusChange later relies on, so privacy changes have no effect until initializeADN
 * has set them.
 */
package com.velrilio.mtg;

import android.content.Context;
import android.text.TextUtils;

import com.czhj.sdk.logger.SigmobLog;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;

import java.util.HashMap;
import java.util.Map;

public class MintegralAdapterProxy extends WMCustomAdapterProxy {

    private Context context;
    private MBridgeSDK mbSdk;
    /**
     * Keys of the map returned by getBiddingToken.
     */
    private String buyerUidKey = "buyeruid";
    private String displayManagerVerKey = "displaymanagerver";

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    @Override
    public Map<String, String> getBiddingToken(Context context, Map<String, Object> cusExtra, Map<String, Object> localExtra) {
        try {
            // The placement id is only logged; the token is fetched without it.
            String placementId = (String) localExtra.get("placementId");
            SigmobLog.i(getClass().getSimpleName() + " getBiddingToken:" + placementId);
            String token = BidManager.getBuyerUid(context);
            // An empty token or any exception yields null, never a partial map.
            if (!TextUtils.isEmpty(token)) {
                Map<String, String> tokenMap =  new HashMap<String, String>();
                tokenMap.put(buyerUidKey, token);
                tokenMap.put(displayManagerVerKey, "MAL_16.4.42");
                return tokenMap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getAdapterSdkVersion() {
        return 35000;
    }

    @Override
    public String getNetworkSdkVersion() {
        return "MAL_16.4.42";
    }

    @Override
    public void initializeADN(Context context, Map<String, Object> extra) {

        try {
            if (context != null) {
                this.context = context;
                mbSdk = MBridgeSDKFactory.getMBridgeSDK();
                // The personal-information flag is sent as 1 or 0 under the "authority_all_info"
                // key before init, so the SDK starts with the current consent state.
                if (WindMillAd.sharedAds().canCollectPersonalInformation()) {
                    mbSdk.setUserPrivateInfoType(context, "authority_all_info", 1);
                } else {
                    mbSdk.setUserPrivateInfoType(context, "authority_all_info", 0);
                }
                // Credentials come from the "appId" and "apiKey" entries. A null extra map throws,
                // and the catch reports it through callInitFail.
                String appId = (String) extra.get("appId");
                String appKey = (String) extra.get("apiKey");

                SigmobLog.i(getClass().getSimpleName() + " initializeADN:" + appId);

                Map<String, String> map = mbSdk.getMBConfigurationMap(appId, appKey);
                // Do-not-track is set to the inverse of the personalized advertising setting.
                mbSdk.setDoNotTrackStatus(!WindMillAd.sharedAds().isPersonalizedAdvertisingOn());
                mbSdk.init(map, context);
                // Success is reported as soon as init returns; no completion callback is awaited.
                callInitSuccess();
            } else {
                callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),"mtg init need context");
            }
        }catch (Throwable tr){
            tr.printStackTrace();
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),tr.getMessage());
        }
    }


    @Override
    public void notifyPrivacyStatusChange() {
        // Both fields are assigned only inside initializeADN, so calls made before it do nothing.
        if (context !=null && mbSdk!= null){
            if (WindMillAd.sharedAds().canCollectPersonalInformation()) {
                mbSdk.setUserPrivateInfoType(context, "authority_all_info", 1);
            } else {
                mbSdk.setUserPrivateInfoType(context, "authority_all_info", 0);
            }
            mbSdk.setDoNotTrackStatus(!WindMillAd.sharedAds().isPersonalizedAdvertisingOn());
        }
    }
}
