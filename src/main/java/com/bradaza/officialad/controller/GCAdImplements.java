/*
 * Connects the generic GCSDKAd entry points to the WindMillAd SDK and to the shared ID store in
 * GCContent. initAd configures and starts the SDK when the JSON config allows it. The show and
 * preload methods first record the caller's ad unit ID under the matching advertiser key. Only the
 * tobid key goes on to load or play a reward video, through the TobidRewardVideo singleton.
 * Advertiser strings that match no key are ignored without error.
 */
package com.bradaza.officialad.controller;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.bradaza.officialad.GCSDKAd;
import com.bradaza.officialad.activity.TobidRewardVideo;
import com.bradaza.officialad.callback.GCADCallback;
import com.bradaza.officialad.config.GCContent;
import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillConsentStatus;
import com.velrilio.sdk.WindMillUserAgeStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class GCAdImplements extends GCSDKAd {

    /**
     * Set from the config in initAd. If that key is missing, it keeps its earlier value, which is
     * null on the first call.
     */
    private String adAppID;

    private static final String TAG = "GCAdImplements";


    @Override
    public void initAd(Context context, JSONObject jsonObject) {
        // optInt falls back to 0, so a config without this key still starts the SDK; any other
        // value skips all initialisation.
        int adModel = jsonObject.optInt("channel_adModel",0);
        if (adModel == 0) {
            Log.d(TAG, "initAd: ");
            WindMillAd ad = WindMillAd.sharedAds();

            // A fixed user profile is sent before start: an adult aged 18, personalised ads on,
            // not age-restricted, and consent accepted.
            ad.setUserAge(18);
            ad.setAdult(true);

            ad.setPersonalizedAdvertisingOn(true);
            ad.setIsAgeRestrictedUser(WindMillUserAgeStatus.WindAgeRestrictedStatusNO);
            ad.setUserGDPRConsentStatus(WindMillConsentStatus.ACCEPT);

            try {
                adAppID = jsonObject.getString("channel_toBidAppID");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.d(TAG, "initAd: " + adAppID);

            // The custom controller decides what device data the SDK may read: location and the
            // app list are refused and phone state is allowed. The remaining overrides return the
            // superclass defaults.
            ad.startWithAppId(context, adAppID, new WMAdConfig.Builder().customController(new WMCustomController() {

                @Override
                public boolean isCanUseLocation() {
                    return false;
                }

                @Override
                public Location getLocation() {
                    return null;
                }

                @Override
                public boolean isCanUseAppList() {
                    return false;
                }
                @Override
                public boolean isCanUsePhoneState() {
                    return true;
                }

                @Override
                public boolean isCanUseWriteExternal() {
                    return super.isCanUseWriteExternal();
                }

                @Override
                public String getDevOaid() {
                    return super.getDevOaid();
                }

                @Override
                public String getDevImei() {
                    return super.getDevImei();
                }

                @Override
                public boolean isCanUsePermissionRecordAudio() {
                    return super.isCanUsePermissionRecordAudio();
                }

                @Override
                public boolean isCanUseWifiState() {
                    return super.isCanUseWifiState();
                }

                @Override
                public String getAndroidId() {
                    return super.getAndroidId();
                }

                @Override
                public boolean isCanUseAndroidId() {
                    return super.isCanUseAndroidId();
                }

                @Override
                public String getMacAddress() {
                    return super.getMacAddress();
                }
            }).build());

        }
    }

    @Override
    public void showSplashAd(Activity activity, String advertiser, String adSplashID, GCADCallback callback) {
        // Only stores the splash ID in GCContent for the two matching keys; other advertisers
        // leave the store untouched.
        if (GCContent.ADVERTISER_CSJ.equals(advertiser)) {
            GCContent.csjAdSplashID = adSplashID;
        } else if (GCContent.ADVERTISER_GDT.equals(advertiser)) {
            GCContent.gdtAdSplashID = adSplashID;
        }
    }

    @Override
    public void preloadRewardVideoAd(Activity activity, String advertiser, String adRewardID) {
        // The ID goes into GCContent before preLoad runs, so it is already in the shared store
        // when the TobidRewardVideo preload starts.
        if (GCContent.ADVERTISER_TOBID.equals(advertiser)) {
            GCContent.toBidAdRewardID = adRewardID;
            Log.d(TAG, "preloadRewardVideoAd:======> " + adRewardID);
            TobidRewardVideo.getInstance().preLoad(activity);
        }
    }

    @Override
    public void showRewardVideoAd(Activity activity, String advertiser, String adRewardID, GCADCallback callback) {
        // For the first two keys the ID is only stored. The tobid branch also stores it, then
        // hands the activity and callback to TobidRewardVideo to show the ad.
        if (GCContent.ADVERTISER_CSJ.equals(advertiser)) {
            GCContent.csjAdRewardID = adRewardID;
        } else if (GCContent.ADVERTISER_GDT.equals(advertiser)) {
            GCContent.gdtAdRewardID = adRewardID;
        } else if (GCContent.ADVERTISER_TOBID.equals(advertiser)) {
            GCContent.toBidAdRewardID = adRewardID;
            Log.d(TAG, "showRewardVideoAd: =======>" + adRewardID);
            TobidRewardVideo.getInstance().showAd(activity, callback);
        }

    }

}
