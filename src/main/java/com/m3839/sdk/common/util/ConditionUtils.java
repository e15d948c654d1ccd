/*
 * Tap debouncer shared across the whole process through one static timestamp.
 */
package com.m3839.sdk.common.util;

import android.os.SystemClock;

public class ConditionUtils {
    private static final long MIN_INTERVAL = 500;
    /**
     * Starting at -500 lets the first call pass even at uptime 0.
     */
    private static long lastClickTime = -MIN_INTERVAL;

    /** True for a second tap within half a second of the last one. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.uptimeMillis();
        // Uses the uptime clock, so wall-clock changes do not matter. For example, with taps at
        // 1000 and 1300 ms the second returns true and does not move the timestamp, so a tap at
        // 1600 is measured from 1000 and passes.
        if (now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
