/*
 * Opens a link in a browser view. It falls back to a default address, and it does nothing when
 * both the link and the default are empty.
 */
package com.m3839.sdk.auxs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens a link of a dialog's text in the browser; a link without an address opens the dialog's
 * own page.
 */
public class LinkOpener {
    public static void open(Context context, String url, String defaultUrl) {
        // A null or empty url uses defaultUrl. For example, url null with defaultUrl set opens
        // defaultUrl.
        String target = TextUtils.isEmpty(url) ? defaultUrl : url;
        if (TextUtils.isEmpty(target)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
        // NEW_TASK lets this start an activity from a context that is not an activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
