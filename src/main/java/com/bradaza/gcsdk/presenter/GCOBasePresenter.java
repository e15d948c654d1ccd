/*
 * Base for every presenter: builds the signed set of common parameters that each request starts
 * from, reading game, channel, session and version values from global state.
 */
package com.bradaza.gcsdk.presenter;

import com.google.gson.JsonObject;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.global.GCOGlobalConfig;
import com.bradaza.gcsdk.global.GCOGlobalGame;
import com.bradaza.gcsdk.helper.GCDeviceHelper;
import com.bradaza.gcsdk.utils.GCEncryptUtil;

/**
 * 所有Presenter的父类
 */

public class GCOBasePresenter {
    private static GCOBasePresenter instance;

    /**
     * Lazily created shared instance using double-checked locking; subclasses keep their own
     * separate instances.
     */
    public static GCOBasePresenter getInstance() {
        if (instance == null) {
            synchronized (GCOBasePresenter.class) {
                if (instance == null) {
                    instance = new GCOBasePresenter();
                }
            }
        }
        return instance;
    }

    /**
     * The constructor is package-private, so only presenters in this package can extend the class;
     * other callers go through getInstance.
     */
    GCOBasePresenter() {
    }

    private Boolean isCanRun = true;

    /**
     * 发送数据错误汇报
     */
    private String errorMsg = "";

    /**
     * 生成sign
     */
    public String makeSign() {
        // The sign is the lowercase MD5 hex of the game ID followed by the lowercase MD5 hex of
        // the game key. For game ID "100", the input is "100" plus a 32-character digest, and the
        // result is another 32-character lowercase digest.
        return GCEncryptUtil.encryptMD5ToString(GCOGlobalConfig.getInstance().getGameId() + GCEncryptUtil.encryptMD5ToString(GCOGlobalConfig.getInstance().getGameKey()).toLowerCase()).toLowerCase();
    }

    /**
     * 所有请求的公有参数
     */
    public JsonObject makePublicParams() {
        // A new object is built on every call, so callers can add their own fields without
        // affecting other requests. optime_client holds the client time in epoch milliseconds.
        JsonObject jsonObject = new JsonObject();
        String sign = makeSign();
        jsonObject.addProperty("platform", GCOSysConfig.PLATFORM_NAME);
        jsonObject.addProperty("gcSdk_Lite_Version", GCOGlobalConfig.getInstance().getSdkVersion());
        jsonObject.addProperty("gameId", GCOGlobalConfig.getInstance().getGameId());
        jsonObject.addProperty("channelId", GCOGlobalConfig.getInstance().getChannelId());
        jsonObject.addProperty("deviceId", GCDeviceHelper.getGCDeviceId());
        jsonObject.addProperty("sign", sign);
        jsonObject.addProperty("gameVersion", GCOGlobalGame.getInstance().getGameVersion());
        jsonObject.addProperty("gcSessionId", GCOGlobalConfig.getInstance().getGcSessionId());
        jsonObject.addProperty("channelServerVersion", GCOGlobalConfig.getInstance().getChannelServerVersion());
        jsonObject.addProperty("optime_client", System.currentTimeMillis());
        return jsonObject;
    }
}
