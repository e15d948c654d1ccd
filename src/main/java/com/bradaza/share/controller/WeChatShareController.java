/*
 * Builds WeChat OpenSDK share requests for text, music, images, video and web pages, and sends
 * them through the IWXAPI held by GCShareGlobalConfig. Each share method wraps its content object
 * in a WXMediaMessage: media adds the title, the description and an optional square thumbnail, and
 * send picks the scene from the stored scence value. A request that cannot be handed over is
 * reported to GCShareCallback as a WeChat failure; outcomes of requests that do go out are not
 * handled here.
 */
package com.bradaza.share.controller;

import android.graphics.Bitmap;

import com.bradaza.share.callback.GCShareCallback;
import com.bradaza.share.config.GCShareConfig;
import com.bradaza.share.config.GCShareGlobalConfig;
import com.bradaza.share.utils.GCShareImageUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * Shares to WeChat through the OpenSDK: to a friend when the scene is "SESSION", else to Moments.
 * WeChat's reply comes back through WXEntryActivity.
 */
public class WeChatShareController {
    private static final String SCENE_SESSION = "SESSION";
    private static final int THUMB_SIZE = 150;
    /**
     * Created on the first getInstance call and kept for the process, so a scence set on it lasts
     * across shares.
     */
    private static WeChatShareController INST;
    /**
     * Defaults to a friend chat; any value other than "SESSION", null included, selects Moments.
     */
    private String scence = SCENE_SESSION;

    public static WeChatShareController getInstance() {
        if (INST == null) {
            INST = new WeChatShareController();
        }
        return INST;
    }

    private WeChatShareController() {
    }

    public void setScence(String scence) {
        this.scence = scence;
    }

    public void shareTextContent(String text, String title, String description) {
        // Text shares carry no thumbnail, so media is not used here.
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;
        WXMediaMessage message = new WXMediaMessage(textObject);
        message.title = title;
        message.description = description;
        send("text", message);
    }

    public void shareAudio(String musicUrl, String title, String description, String thumbPath) {
        WXMusicObject musicObject = new WXMusicObject();
        musicObject.musicUrl = musicUrl;
        send("music", media(musicObject, title, description, thumbPath));
    }

    public void shareImage(String imagePath, String title, String description) {
        WXImageObject imageObject = new WXImageObject();
        imageObject.imagePath = imagePath;
        // The image file also serves as its own thumbnail.
        send("img", media(imageObject, title, description, imagePath));
    }

    public void shareVideo(String videoUrl, String title, String description, String thumbPath) {
        WXVideoObject videoObject = new WXVideoObject();
        videoObject.videoUrl = videoUrl;
        send("video", media(videoObject, title, description, thumbPath));
    }

    public void sharePage(String webpageUrl, String title, String description, String thumbPath) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = webpageUrl;
        send("webpage", media(webpageObject, title, description, thumbPath));
    }

    private static WXMediaMessage media(WXMediaMessage.IMediaObject object, String title, String description, String thumbPath) {
        WXMediaMessage message = new WXMediaMessage(object);
        message.title = title;
        message.description = description;
        // A null or empty path skips loading; if getImageBitmap gives null, the message is sent
        // without a thumbnail.
        Bitmap image = thumbPath == null || thumbPath.isEmpty() ? null : GCShareImageUtil.getImageBitmap(thumbPath);
        if (image != null) {
            // The bitmap is forced to 150 by 150 whatever its shape, so a 300 by 200 image is
            // squashed; the filter flag smooths the scaling.
            message.setThumbImage(Bitmap.createScaledBitmap(image, THUMB_SIZE, THUMB_SIZE, true));
        }
        return message;
    }

    private void send(String type, WXMediaMessage message) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The type prefix plus the current time in milliseconds labels the request, for example
        // "img" followed by the timestamp.
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        req.scene = SCENE_SESSION.equals(scence) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        // A missing IWXAPI and a false from sendReq both count as failure; a true result only
        // means the request was handed to WeChat.
        if (GCShareGlobalConfig.getInstance().getIWXAPI() == null || !GCShareGlobalConfig.getInstance().getIWXAPI().sendReq(req)) {
            GCShareCallback.getInstance().onFailed(GCShareConfig.CHANNEL_WECHAT);
        }
    }
}
