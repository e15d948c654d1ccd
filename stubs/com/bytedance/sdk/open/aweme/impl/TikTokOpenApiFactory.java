/*
 * Stand-in for the Douyin open SDK (com.bytedance.sdk.open, com.bytedance.sdk.account), a sign-in and
 * share service that cannot be had here. A share opens the Douyin app; Douyin answers by starting the
 * caller's <package>.bdopen.BdEntryActivity with the response type (4 for share) and error code.
 */
package com.bytedance.sdk.open.aweme.impl;

import com.bytedance.sdk.account.bdopen.impl.BDOpenConfig;
import com.bytedance.sdk.open.aweme.api.TiktokOpenApi;

import android.content.Context;

public class TikTokOpenApiFactory {
    private static String clientKey;

    public static void init(BDOpenConfig config) {
        clientKey = config.clientKey;
    }

    public static TiktokOpenApi create(Context context) {
        return new TiktokOpenApi(context, clientKey);
    }
}
