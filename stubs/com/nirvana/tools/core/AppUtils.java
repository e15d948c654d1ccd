/*
 * Stand-in for the one-key login SDK's tool library (com.nirvana.tools.core), which cannot be had here.
 */
package com.nirvana.tools.core;

import android.content.Context;

public class AppUtils {
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
