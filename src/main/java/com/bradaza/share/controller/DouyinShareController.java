/*
 * Sends image or video files to Douyin through the TiktokOpenApi stored in GCShareGlobalConfig.
 * The constructor reads that api only once, when getInstance first creates the singleton, and
 * builds a single Share.Request that each later share call refills and sends. setFilePath turns
 * the single content path into the list form those calls take. Neither share method reports a
 * result through GCShareCallback.
 */
package com.bradaza.share.controller;

import com.bytedance.sdk.open.aweme.api.TiktokOpenApi;
import com.bytedance.sdk.open.aweme.base.DYImageObject;
import com.bytedance.sdk.open.aweme.base.DYMediaContent;
import com.bytedance.sdk.open.aweme.base.DYVideoObject;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bradaza.share.callback.GCShareCallback;
import com.bradaza.share.config.GCShareConfig;
import com.bradaza.share.config.GCShareGlobalConfig;
import com.bradaza.share.utils.GCShareLogUtil;

import java.util.ArrayList;

public class DouyinShareController {
    private static DouyinShareController INST;
    private TiktokOpenApi tiktokOpenApi; // OpenApi
    private Share.Request request; // 分享请求

    public static DouyinShareController getInstance() {
        if (INST == null) {
            INST = new DouyinShareController();
        }

        return INST;
    }

    private DouyinShareController() {
        // 未设置TiktokOpenApi时，抖音分享失败
        if (GCShareGlobalConfig.getInstance().getTiktokOpenApi() != null) {
            tiktokOpenApi = GCShareGlobalConfig.getInstance().getTiktokOpenApi();
            request = new Share.Request();
        } else {
            GCShareLogUtil.d("TiktokOpenApi is null");
            GCShareCallback.getInstance().onFailed(GCShareConfig.CHANNEL_DOUYIN);
        }
    }

    public ArrayList<String> setFilePath(String filePath) {
        // A null or empty path gives an empty list; otherwise the result is a one-element list,
        // e.g. "/sdcard/a.jpg" becomes ["/sdcard/a.jpg"].
        ArrayList<String> filePathList = new ArrayList<>();
        if (filePath != null && !"".equals(filePath)) {
            filePathList.add(filePath);
        }
        return filePathList;
    }

    /**
     * 分享图片
     * @param filePaths 分享的图片路径
     */
    public void shareImageToDY(ArrayList<String> filePaths) {
        DYImageObject imageObject = new DYImageObject(); // 多图分享
        imageObject.mImagePaths = filePaths;

        DYMediaContent mediaContent = new DYMediaContent();
        mediaContent.mMediaObject = imageObject;

        // The shared request's content is overwritten, so each call sends only the media set here.
        request.mMediaContent = mediaContent;
        request.mState = "ww";
        request.mTargetApp = 1;
        tiktokOpenApi.share(request);
    }

    /**
     * 分享视频
     * @param filePaths 分享的视频路径
     */
    public void shareVideoToDY(ArrayList<String> filePaths) {
        DYVideoObject videoObject = new DYVideoObject(); // 视频分享
        videoObject.mVideoPaths = filePaths;

        DYMediaContent mediaContent = new DYMediaContent();
        mediaContent.mMediaObject = videoObject;

        request.mMediaContent = mediaContent;
        request.mState = "ss";
        request.mTargetApp = 1;
        tiktokOpenApi.share(request);
    }

}
