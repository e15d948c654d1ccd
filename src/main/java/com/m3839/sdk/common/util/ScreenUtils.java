/*
 * Converts dp to pixels with rounding. For example, 300dp at density 1.5 gives 450.5, which
 * truncates to 450.
 */
package com.m3839.sdk.common.util;

import android.content.Context;

public class ScreenUtils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
