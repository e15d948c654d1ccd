/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), a sign-in and share service that cannot be had
 * here. A share opens the Weibo app; its answer comes back to the activity's onNewIntent with
 * "_weibo_resp_errcode": 0 success, 1 cancel, 2 failure.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    private final String appKey;

    /**
     * The redirect URL and scope are dropped here; the real SDK keeps them for sign-in.
     */
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }
}
