/*
 * Picks url, or defaultUrl when url is null or empty, and passes it to AppUtils.openUrl.
 */
package com.m3839.sdk.common.util;

import android.app.Activity;
import android.text.TextUtils;

public class WebUtils {
    /** Opens the page in the browser, or the default page when none is given. */
    public static void openWeb(Activity activity, String url, String defaultUrl) {
        AppUtils.openUrl(activity, TextUtils.isEmpty(url) ? defaultUrl : url);
    }
}
