/*
 * Shares videos and images to QQ, and images to Qzone. Video goes through an explicit ACTION_SEND
 * intent aimed at QQ's activity and wrapped in a chooser. Images go through the Tencent SDK
 * instance that GCShareInitController stored in GCShareGlobalConfig. When the needed context or
 * instance is missing, the share is not attempted and GCShareCallback.onFailed reports a Tencent
 * failure. SDK results come back only through shareCallback, which the host Activity must call
 * from onActivityResult.
 */
package com.bradaza.share.controller;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bradaza.share.callback.GCShareCallback;
import com.bradaza.share.config.GCShareGlobalConfig;
import com.bradaza.share.config.GCShareConfig;
import com.tencent.tauth.Tencent;

import java.io.File;

public class TencentShareController {

    private static TencentShareController INST;

    public static TencentShareController getInstance() {
        if (INST == null) {
            INST = new TencentShareController();
        }
        return INST;
    }
    private TencentShareController(){}

    public void shareVideoToQQ(String videoPath) {
        // This is a plain file URI, unlike the content URI SinaShareController builds for Weibo
        // video.
        Uri uri = Uri.fromFile(new File(videoPath));
        ComponentName componentName = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");//QQ调用分享系统类
        Intent intent = new Intent();
        // The explicit component targets QQ directly, and the chooser below still wraps the
        // intent.
        intent.setComponent(componentName);
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("video/*");
        // Without a context the share cannot start, so failure is reported instead.
        if (GCShareGlobalConfig.getInstance().getContext() != null) {
            GCShareGlobalConfig.getInstance().getContext().startActivity(Intent.createChooser(intent, "分享视频"));
        }
        else {
            GCShareCallback.getInstance().onFailed(GCShareConfig.CHANNEL_TENCENT);
        }
    }

    public void shareImageToQQ(String imagePath) {
        Bundle params = new Bundle();
        params.putInt("req_type", 5);
        params.putString("imageLocalUrl", imagePath);//本地路径
        // The Tencent instance is absent when init skipped QQ (key missing, empty ID or app not
        // installed), and failure is reported in that case.
        if (GCShareGlobalConfig.getInstance().getTencent() != null) {
            GCShareGlobalConfig.getInstance().getTencent().shareToQQ(GCShareGlobalConfig.getInstance().getContext(), params,
                    GCShareCallback.getInstance().getTencentShareCallback());
        }
        else {
            GCShareCallback.getInstance().onFailed(GCShareConfig.CHANNEL_TENCENT);
        }
    }

    public void shareImageToQzone(String imagePath) {
        Bundle params = new Bundle();
        params.putInt("req_type", 5);
        params.putString("imageLocalUrl", imagePath);//本地路径
        // The only difference from shareImageToQQ is cflag set to 1; the rest of the request is
        // identical.
        params.putInt("cflag", 1);
        if (GCShareGlobalConfig.getInstance().getTencent() != null) {
            GCShareGlobalConfig.getInstance().getTencent().shareToQQ(GCShareGlobalConfig.getInstance().getContext(), params,
                    GCShareCallback.getInstance().getTencentShareCallback());
        }
        else {
            GCShareCallback.getInstance().onFailed(GCShareConfig.CHANNEL_TENCENT);
        }
    }

    public void shareCallback(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only this request code is forwarded to the Tencent SDK, which delivers the result to the
        // same listener passed to shareToQQ.
        if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, GCShareCallback.getInstance().getTencentShareCallback());
        }
    }


}
