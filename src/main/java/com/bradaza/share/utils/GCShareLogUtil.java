/*
 * Logs the share module's messages under the GCShare tag; e records a Throwable with an empty
 * message and its stack trace.
 */
package com.bradaza.share.utils;

import android.util.Log;

/**
 * The share module's log.
 */
public class GCShareLogUtil {
    private static final String TAG = "GCShare";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(Throwable t) {
        Log.e(TAG, "", t);
    }
}
