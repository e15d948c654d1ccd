/*
 * Reports the display size in pixels from the app context's resources, for example 1080*2340.
 */
package com.bradaza.gcsdk.utils;

import android.util.DisplayMetrics;

import com.bradaza.gcframework.utils.AppUtil;

public class GCDisplayMetricsUtil {
    /** The screen size in pixels, as "width*height". */
    public static String getMetrics() {
        DisplayMetrics metrics = AppUtil.getContext().getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }
}
