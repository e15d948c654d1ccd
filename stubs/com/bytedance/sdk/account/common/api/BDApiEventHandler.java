/*
 * Stand-in for the Douyin open SDK (com.bytedance.sdk.open, com.bytedance.sdk.account), a sign-in and
 * share service that cannot be had here. A share opens the Douyin app; Douyin answers by starting the
 * caller's <package>.bdopen.BdEntryActivity with the response type (4 for share) and error code.
 */
package com.bytedance.sdk.account.common.api;

import android.content.Intent;

import com.bytedance.sdk.account.common.model.BaseReq;
import com.bytedance.sdk.account.common.model.BaseResp;

public interface BDApiEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);

    void onErrorIntent(Intent intent);
}
