/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), a sign-in and share service that cannot be had
 * here. A share opens the Weibo app; its answer comes back to the activity's onNewIntent with
 * "_weibo_resp_errcode": 0 success, 1 cancel, 2 failure.
 */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    public static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";
    private final Activity activity;
    private boolean registered;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        registered = WbSdk.getAuthInfo() != null;
        return registered;
    }

    /** Opens Weibo's share page with the message's parts; the answer comes to onNewIntent. */
    public void shareMessage(WeiboMultiMessage message, boolean onlyClient) {
        Intent intent = new Intent("com.sina.weibo.sdk.action.ACTION_WEIBO_ACTIVITY").setPackage(WbSdk.WEIBO_PACKAGE);
        intent.putExtra("appKey", registered ? WbSdk.getAuthInfo().getAppKey() : null);
        intent.putExtra("text", message.textObject == null ? null : message.textObject.text);
        intent.putExtra("hasImage", message.imageObject != null);
        intent.putExtra("video", message.videoSourceObject == null ? null : message.videoSourceObject.videoPath);
        activity.startActivity(intent);
    }

    /** Weibo's answer, when the intent carries one. */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
            return;
        }
        switch (intent.getIntExtra(EXTRA_ERR_CODE, 2)) {
            case 0:
                callback.onWbShareSuccess();
                break;
            case 1:
                callback.onWbShareCancel();
                break;
            default:
                callback.onWbShareFail();
        }
    }
}
