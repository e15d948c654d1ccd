/*
 * Gives the wall-clock time in milliseconds, so the value jumps if the device clock is changed.
 */
package com.bradaza.gcframework.utils;

public class TimeUtil {
    /** Milliseconds since the epoch. */
    public static long getTimestamp() {
        return System.currentTimeMillis();
    }
}
