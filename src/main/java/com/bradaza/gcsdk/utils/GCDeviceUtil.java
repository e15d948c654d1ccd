/*
 * Reads device and OS facts directly from Build and the secure settings on every call, with
 * nothing cached.
 */
package com.bradaza.gcsdk.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.provider.Settings;

import com.bradaza.gcframework.utils.AppUtil;

public class GCDeviceUtil {
    public static String getSDKVersionName() {
        return Build.VERSION.RELEASE;
    }

    public static int getSDKVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidID() {
        // Needs the app context to be set in AppUtil first.
        return Settings.Secure.getString(AppUtil.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        // \\s* removes every run of whitespace, so "AB 12 C" comes back as "AB12C"; the trim
        // before it adds nothing further.
        return Build.MODEL == null ? "" : Build.MODEL.trim().replaceAll("\\s*", "");
    }

    public static String[] getABIs() {
        return Build.SUPPORTED_ABIS;
    }
}
