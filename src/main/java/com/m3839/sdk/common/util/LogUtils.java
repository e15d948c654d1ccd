/*
 * Thin wrapper that sends info-level messages straight to android.util.Log.
 */
package com.m3839.sdk.common.util;

import android.util.Log;

public class LogUtils {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
