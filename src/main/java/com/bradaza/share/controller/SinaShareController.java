/*
 * Sends text, an image or a video to Weibo. Each call builds a fresh WeiboMultiMessage carrying
 * one object and hands it to the WbShareHandler that GCShareInitController.initSinaShare created,
 * registered and stored in GCShareGlobalConfig. That init must have succeeded before any share
 * method is called.
 */
package com.bradaza.share.controller;

import android.graphics.Bitmap;
import android.net.Uri;

import com.bradaza.share.config.GCShareGlobalConfig;
import com.bradaza.share.provider.GCFileProvider;
import com.bradaza.share.utils.GCShareImageUtil;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoSourceObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

import java.io.File;

public class SinaShareController {

    private static SinaShareController INST;

    /**
     * Lazily created on first use and reused afterwards.
     */
    public static SinaShareController getInstance() {
        if (INST == null) {
            INST = new SinaShareController();
        }
        return INST;
    }

    private SinaShareController() {
    }

    public void shareVideoToWb(String videoPath, String name, String description, String title) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        VideoSourceObject videoSourceObject = new VideoSourceObject();
        File file = new File(videoPath);
        // The path is wrapped in a content URI from GCFileProvider, using the app's package name
        // as the authority, so the provider must be declared with that authority.
        Uri fileUri = GCFileProvider.getUriForFile(GCShareGlobalConfig.getInstance().getContext(),GCShareGlobalConfig.getInstance().getContext().getPackageName(),file);
        videoSourceObject.videoPath = fileUri;
        weiboMessage.videoSourceObject = videoSourceObject;
        // If initSinaShare never ran or failed, no handler was stored for this call.
        GCShareGlobalConfig.getInstance().getWbShareHandler().shareMessage(weiboMessage, false);
    }

    public void shareAudioToWb(String audioPath, String name, String description, String title) {
    }


    public void shareTextToWb(String text, String title, String desc) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();//初始化微博的分享消息
        TextObject textObject = new TextObject();
        textObject.text = text;
        textObject.title = title;
        weiboMessage.textObject = textObject;
        GCShareGlobalConfig.getInstance().getWbShareHandler().shareMessage(weiboMessage, false);
    }

    public void shareImageToWb(String imagePath, String text, String desc) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();//初始化微博的分享消息
        ImageObject imageObject = new ImageObject();
        // GCShareImageUtil loads the local path into a Bitmap, which is attached to the message.
        Bitmap imageBitmap = GCShareImageUtil.getImageBitmap(imagePath);
        imageObject.setImageObject(imageBitmap);
        weiboMessage.imageObject = imageObject;
        GCShareGlobalConfig.getInstance().getWbShareHandler().shareMessage(weiboMessage, false);
    }
}
