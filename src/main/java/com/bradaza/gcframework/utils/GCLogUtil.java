/*
 * Logs to Logcat. log writes all its arguments as one debug line under the framework tag, and
 * logError writes each argument as its own error line, with the stack trace for a Throwable.
 */
package com.bradaza.gcframework.utils;

import android.util.Log;

import com.bradaza.gcframework.config.ConfigKeys;

import java.util.Arrays;

public class GCLogUtil {

    public static void log(Object... msgs) {
        Log.d(ConfigKeys.LOG_TAG, Arrays.toString(msgs));
    }

    public static void logError(String tag, Object... msgs) {
        for (Object msg : msgs) {
            if (msg instanceof Throwable) {
                Log.e(tag, "", (Throwable) msg);
            } else {
                Log.e(tag, String.valueOf(msg));
            }
        }
    }
}
