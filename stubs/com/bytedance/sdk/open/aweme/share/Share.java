/*
 * Stand-in for the Douyin open SDK (com.bytedance.sdk.open, com.bytedance.sdk.account), a sign-in and
 * share service that cannot be had here. A share opens the Douyin app; Douyin answers by starting the
 * caller's <package>.bdopen.BdEntryActivity with the response type (4 for share) and error code.
 */
package com.bytedance.sdk.open.aweme.share;

import com.bytedance.sdk.account.common.model.BaseReq;
import com.bytedance.sdk.account.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.base.DYMediaContent;

public class Share {
    public static final int TYPE_SHARE = 4;

    public static class Request extends BaseReq {
        public DYMediaContent mMediaContent;
        public String mState;
        public int mTargetApp;

        @Override
        public int getType() {
            return TYPE_SHARE;
        }
    }

    public static class Response extends BaseResp {
        @Override
        public int getType() {
            return TYPE_SHARE;
        }
    }
}
