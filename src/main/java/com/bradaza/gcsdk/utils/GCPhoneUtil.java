/*
 * Reads SIM and phone facts from the TelephonyManager of AppUtil's context. When the service is
 * missing it gives a neutral value (false, -1, an empty string or null) instead of throwing.
 */
package com.bradaza.gcsdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.bradaza.gcframework.utils.AppUtil;

/**
 * The phone's telephony state; the IMEI needs READ_PHONE_STATE (callers check it).
 */
public class GCPhoneUtil {
    private static TelephonyManager tm() {
        return (TelephonyManager) AppUtil.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static boolean isPhone() {
        TelephonyManager tm = tm();
        // False when there is no telephony service or the device reports PHONE_TYPE_NONE.
        return tm != null && tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getIMEI() {
        try {
            // A missing service makes tm() null, so this call throws NullPointerException; that
            // and a SecurityException from a missing permission both give null.
            return tm().getImei();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static int getPhoneType() {
        TelephonyManager tm = tm();
        // -1 is outside the PHONE_TYPE_ constants and marks a missing service.
        return tm == null ? -1 : tm.getPhoneType();
    }

    public static boolean isSimCardReady() {
        TelephonyManager tm = tm();
        // Only SIM_STATE_READY counts; an absent, locked or loading SIM gives false.
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static String getSimOperatorName() {
        TelephonyManager tm = tm();
        return tm == null ? "" : tm.getSimOperatorName();
    }

    /** The SIM's carrier by its MCC+MNC. */
    public static String getSimOperatorByMnc() {
        TelephonyManager tm = tm();
        // The operator code is the MCC followed by the MNC, so 460 and 00 make 46000.
        String operator = tm == null ? null : tm.getSimOperator();
        if (operator == null) {
            return "";
        }
        // Three codes map to one carrier name and two more map to a name each; any other code,
        // including the empty code the platform gives with no SIM, is returned as it is.
        switch (operator) {
            case "46000":
            case "46002":
            case "46007":
                return "中国移动";
            case "46001":
                return "中国联通";
            case "46003":
                return "中国电信";
            default:
                return operator;
        }
    }
}
