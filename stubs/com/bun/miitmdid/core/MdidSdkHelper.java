/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid), which cannot be had here. Its certificate is a
 * licence the stand-in never accepts, so every call ends as "cert not init" with no OAID.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static final int SDK_VERSION_CODE = 20250409;
    public static final int INIT_ERROR_CERT_ERROR = 1008616;

    /** The licence certificate is never accepted here. */
    public static boolean InitCert(Context context, String cert) {
        return false;
    }

    public static void setGlobalTimeout(long timeoutMillis) {
    }

    /**
     * In this stub every argument is ignored, the listener is never called and the certificate
     * error always comes back, unlike the MSA SDK, which reads the device's identifiers.
     */
    public static int InitSdk(Context context, boolean isSDKLogOn, boolean isLimitedMode, boolean isPlutosAppStore,
                              boolean isDeviceChargerInsurance, IIdentifierListener listener) {
        return INIT_ERROR_CERT_ERROR;
    }
}
