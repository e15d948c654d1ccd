/*
 * Stand-in for the Douyin open SDK (com.bytedance.sdk.open, com.bytedance.sdk.account), a sign-in and
 * share service that cannot be had here. A share opens the Douyin app; Douyin answers by starting the
 * caller's <package>.bdopen.BdEntryActivity with the response type (4 for share) and error code.
 */
package com.bytedance.sdk.open.aweme.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.bytedance.sdk.account.common.api.BDApiEventHandler;
import com.bytedance.sdk.open.aweme.base.DYImageObject;
import com.bytedance.sdk.open.aweme.base.DYVideoObject;
import com.bytedance.sdk.open.aweme.share.Share;


public class TiktokOpenApi {
    public static final String DOUYIN_PACKAGE = "com.ss.android.ugc.aweme";
    public static final String EXTRA_TYPE = "_bytedance_params_type";
    public static final String EXTRA_ERROR_CODE = "_bytedance_params_error_code";
    public static final String EXTRA_FROM_ENTRY = "_bytedance_params_from_entry";
    private final Context context;
    private final String clientKey;

    public TiktokOpenApi(Context context, String clientKey) {
        this.context = context;
        this.clientKey = clientKey;
    }

    /** Whether Douyin is installed; targetApp 1 is Douyin. */
    public boolean isAppInstalled(int targetApp) {
        try {
            context.getPackageManager().getPackageInfo(DOUYIN_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens Douyin's share page with the media; false before init or without Douyin. */
    public boolean share(Share.Request request) {
        if (clientKey == null || !isAppInstalled(request.mTargetApp)) {
            return false;
        }
        Intent intent = new Intent("com.ss.android.ugc.aweme.share").setPackage(DOUYIN_PACKAGE);
        intent.putExtra("client_key", clientKey);
        intent.putExtra("state", request.mState);
        intent.putExtra(EXTRA_FROM_ENTRY, context.getPackageName() + ".bdopen.BdEntryActivity");
        if (request.mMediaContent.mMediaObject instanceof DYImageObject) {
            intent.putStringArrayListExtra("images", ((DYImageObject) request.mMediaContent.mMediaObject).mImagePaths);
        } else {
            intent.putStringArrayListExtra("videos", ((DYVideoObject) request.mMediaContent.mMediaObject).mVideoPaths);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /** Douyin's answer in the intent goes to the handler; an intent without one is an error. */
    public boolean handleIntent(Intent intent, BDApiEventHandler handler) {
        // Only share responses are handled in this stub, and any other type goes to onErrorIntent,
        // while the Douyin SDK also hands sign-in responses to onResp.
        if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != Share.TYPE_SHARE) {
            handler.onErrorIntent(intent);
            return false;
        }
        Share.Response response = new Share.Response();
        response.errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, -1);
        handler.onResp(response);
        return true;
    }
}
