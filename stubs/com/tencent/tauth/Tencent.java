/*
 * Stand-in for the QQ connect SDK (com.tencent.tauth), a sign-in and share service that cannot be had
 * here. A share opens the QQ app for a result (request 10103); QQ's answer comes back through the
 * activity's onActivityResult: RESULT_OK with "result" "complete" or "error", or RESULT_CANCELED.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final String EXTRA_RESULT = "result";
    public static final String EXTRA_ERROR_CODE = "error_code";
    public static final String EXTRA_ERROR_MESSAGE = "error_message";
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Opens QQ's share page for this app with the share's params. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Intent intent = new Intent("com.tencent.mobileqq.SHARE").setPackage(QQ_PACKAGE);
        intent.putExtras(params);
        intent.putExtra("appid", appId);
        activity.startActivityForResult(intent, REQUEST_QQ_SHARE);
    }

    /** Hands QQ's answer to the listener; false for a result that is not QQ's. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
        } else if ("complete".equals(data.getStringExtra(EXTRA_RESULT))) {
            // The string "complete" goes to onComplete here, whereas the real SDK passes QQ's
            // response as a JSON object.
            listener.onComplete(data.getStringExtra(EXTRA_RESULT));
        } else {
            listener.onError(new UiError(data.getIntExtra(EXTRA_ERROR_CODE, -1), data.getStringExtra(EXTRA_ERROR_MESSAGE), null));
        }
        return true;
    }
}
