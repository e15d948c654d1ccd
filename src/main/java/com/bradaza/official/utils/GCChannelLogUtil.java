/*
 * Logs for the channel layer: debug lines go straight to android.util.Log under the channel tag,
 * and error and verbose lines are passed to GCLogUtil.
 */
package com.bradaza.official.utils;

import android.util.Log;

import com.bradaza.gcframework.GCChannelBaseAccess;
import com.bradaza.gcsdk.utils.GCLogUtil;

/**
 * The channel's log; a Throwable is logged with its trace.
 */
public class GCChannelLogUtil {

    public static void d(Object msg) {
        Log.d(GCChannelBaseAccess.CHANNEL_LOG_TAG, String.valueOf(msg));
    }

    public static void d(String tag, Object msg) {
        // The caller's tag becomes a prefix of the message, and the channel tag stays the log tag.
        Log.d(GCChannelBaseAccess.CHANNEL_LOG_TAG, tag + " " + msg);
    }

    public static void e(Object msg) {
        eTag(GCChannelBaseAccess.CHANNEL_LOG_TAG, msg);
    }

    /**
     * Unlike d, this passes the caller's tag on as the log tag.
     */
    public static void e(String tag, Object msg) {
        eTag(tag, msg);
    }

    public static void eTag(String tag, Object msg) {
        GCLogUtil.eTag(tag, msg);
    }

    public static void vTag(String tag, Object msg) {
        GCLogUtil.vTag(tag, msg);
    }
}
