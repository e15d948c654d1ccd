/*
 * Holds the string constants that name share targets, channels and content types, and loads share
 * settings from the /assets/init.prop resource into a JSONObject. getInstance creates the object
 * on first use, and its constructor runs initParams, which copies each key not on the skip list
 * into shareParam. Callers read the result through getShareParam; it stays null if the resource
 * could not be read or holds no keys.
 */
package com.bradaza.share.config;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

import org.json.JSONObject;

public class GCShareConfig {

    public static final String ShareToWechat = "Wechat"; /// 微信好友
    public static final String ShareToWechatMoments = "WechatMoments"; /// 微信朋友圈
    public static final String ShareToQQ = "QQ"; /// QQ
    public static final String ShareToQQZone = "QQZone"; /// QQ空间
    public static final String ShareToSinaWeibo = "SinaWeibo"; /// 新浪微博

    /**
     * These lower-case tags become the shareType field of the JSON sent by GCShareCallback.
     */
    public static final String CHANNEL_WECHAT = "wechat"; /// 微信分享
    public static final String CHANNEL_TENCENT = "tencent"; /// 腾讯QQ分享
    public static final String CHANNEL_SINA = "sina"; /// 新浪分享
    public static final String CHANNEL_DOUYIN = "douyin"; /// 抖音分享

    /**
     * Compared against the shareTargetType string in GCShareImplements.startShare to pick the
     * content branch.
     */
    public static final String SHARE_TEXT = "text"; /// 文本的方式分享类型
    public static final String SHARE_PICTURE = "picture"; /// 图片的方式分享类型
    public static final String SHARE_AUDIO = "audio"; /// 音频的方式分享类型
    public static final String SHARE_VIDEO = "video"; /// 视频的方式分享类型
    public static final String SHARE_URL = "url"; /// 网页的方式分享类型

    private static GCShareConfig instance;
    private JSONObject shareParam = null;

    GCShareConfig() {
        // shareParam is always null at this point, so each construction loads the file.
        if (null == shareParam) {
            initParams();
        }
    }

    public static GCShareConfig getInstance() {
        // The whole lookup holds the class lock, so concurrent first calls create only one
        // instance.
        synchronized (GCShareConfig.class) {
            if (instance == null) {
                synchronized (GCShareConfig.class) {
                    if (instance == null) {
                        instance = new GCShareConfig();
                    }
                }
            }

            return instance;
        }
    }

    /**
     * 初始化分享配置参数
     */
    public synchronized void initParams() {
        JSONObject params = new JSONObject();

        Properties props = new Properties();
        try {
            try (InputStream in = this.getClass().getResourceAsStream("/assets/init.prop")) {
                props.load(in);
            }

            Enumeration<Object> en = props.keys();
            while (en.hasMoreElements()) {
                String key = en.nextElement().toString();
                // Keys containing ';' or '[' are skipped entirely.
                if (key.indexOf(";") == -1 && key.indexOf("[") == -1) {
                    String value = props.getProperty(key, "");
                    value = value.trim();

                    // The listed keys are general SDK settings and are left out; any other key
                    // becomes a share parameter.
                    switch (key) {
                        case "channelList":
                        case "testMode":
                        case "area":
                        case "gameId":
                        case "gameKey":
                        case "channelId":
                        case "initHost":
                        case "loginHost":
                        case "payHost":
                        case "dataHost":
                        case "initHostIP":
                        case "loginHostIP":
                        case "payHostIP":
                        case "dataHostIP":
                        case "channelServerVersion":
                        case "imeiModel":
                        case "accessModel":
                        case "logo":
                            break;
                        default:
                            // Properties.load reads the file as ISO-8859-1, so re-encoding with
                            // that charset and decoding as UTF-8 restores text, such as Chinese,
                            // that the file stores in UTF-8.
                            params.put(key, new String(value.getBytes("ISO8859-1"), "UTF-8"));

                    }
                }
                // Assigned inside the loop, so it is set once the first key is seen and stays null
                // for a file with no keys.
                shareParam = params;
            }
        } catch (Exception e) {

        }
    }

    /**
     * 获取分享参数
     */
    public JSONObject getShareParam() {
        return shareParam;
    }
}
