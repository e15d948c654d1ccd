/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), a sign-in and share service that cannot be had
 * here. A share opens the Weibo app; its answer comes back to the activity's onNewIntent with
 * "_weibo_resp_errcode": 0 success, 1 cancel, 2 failure.
 */
package com.sina.weibo.sdk.api;

import android.net.Uri;

public class VideoSourceObject {
    public Uri videoPath;
}
