/*
 * Sends messages to android.util.Log under GCOSysConfig.TAG unless a tag is given; both e
 * overloads end up in eTag.
 */
package com.bradaza.gcsdk.utils;

import android.util.Log;

import com.bradaza.gcsdk.config.GCOSysConfig;

/**
 * The SDK's log: d for debug, v for verbose, e for errors; a Throwable is logged with its trace.
 */
public class GCLogUtil {

    public static void d(Object msg) {
        Log.d(GCOSysConfig.TAG, String.valueOf(msg));
    }

    public static void e(Object msg) {
        eTag(GCOSysConfig.TAG, msg);
    }

    public static void e(String tag, Object msg) {
        eTag(tag, msg);
    }

    public static void eTag(String tag, Object msg) {
        // A Throwable is passed with an empty message so that Log prints its stack trace. Anything
        // else is logged as its String.valueOf text, so null shows as "null".
        if (msg instanceof Throwable) {
            Log.e(tag, "", (Throwable) msg);
        } else {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void vTag(String tag, Object msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
