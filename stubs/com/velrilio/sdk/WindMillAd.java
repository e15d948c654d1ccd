/*
 * Stand-in for the ad mediation SDK (com.velrilio.sdk), an ad service that cannot be had here.
 */
package com.velrilio.sdk;

import android.app.Activity;
import android.content.Context;

/** The mediation SDK's settings; ads load only after startWithAppId with an app id. */
public class WindMillAd {
    private static final WindMillAd INSTANCE = new WindMillAd();
    private String appId;
    private boolean personalizedAdvertisingOn = true;
    private WindMillUserAgeStatus ageRestrictedStatus = WindMillUserAgeStatus.WindAgeRestrictedStatusUnknown;
    private WindMillConsentStatus consentStatus = WindMillConsentStatus.UNKNOWN;

    public static WindMillAd sharedAds() {
        return INSTANCE;
    }

    /** The stand-in asks for no runtime permission. */
    public static void requestPermission(Activity activity) {
    }

    public boolean startWithAppId(Context context, String appId, WMAdConfig config) {
        this.appId = appId == null || appId.isEmpty() ? null : appId;
        return this.appId != null;
    }

    public boolean isInit() {
        return appId != null;
    }

    public void setUserAge(int age) {
    }

    public void setAdult(boolean adult) {
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
        this.personalizedAdvertisingOn = on;
    }

    public boolean isPersonalizedAdvertisingOn() {
        return personalizedAdvertisingOn;
    }

    public void setIsAgeRestrictedUser(WindMillUserAgeStatus status) {
        this.ageRestrictedStatus = status;
    }

    public void setUserGDPRConsentStatus(WindMillConsentStatus status) {
        this.consentStatus = status;
    }

    /** Personal data may be collected when the user consented and is not age restricted. */
    public boolean canCollectPersonalInformation() {
        return consentStatus == WindMillConsentStatus.ACCEPT
                && ageRestrictedStatus != WindMillUserAgeStatus.WindAgeRestrictedStatusYES;
    }
}
