/*
 * Stand-in for the ad mediation SDK (com.velrilio.sdk), an ad service that cannot be had here.
 */
package com.velrilio.sdk;

import android.location.Location;

/** What the app lets the ad networks read; each answer defaults to allowed and to no value. */
public class WMCustomController {
    public boolean isCanUseLocation() {
        return true;
    }

    public Location getLocation() {
        return null;
    }

    public boolean isCanUseAppList() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public String getDevOaid() {
        return null;
    }

    public String getDevImei() {
        return null;
    }

    public boolean isCanUsePermissionRecordAudio() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public String getAndroidId() {
        return null;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public String getMacAddress() {
        return null;
    }
}
