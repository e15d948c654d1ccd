/*
 * Keeps the signed-in user's name, open id, token, device id, nickname, account type and
 * verification flag in one shared object, all as strings that start empty. getInstance creates it
 * on first use, and setInstance can swap in another object or drop it so the next getInstance
 * starts fresh.
 */
package com.bradaza.gcsdk.global;

/**
 * 游客,用户相关信息
 */
public class GCOGlobalGuest {

    /**
     * Replaced by setInstance; code that kept the old reference keeps seeing the old values.
     */
    private static GCOGlobalGuest instance;
    // 游戏用户名
    private String gcUserName = "";
    // 唯一标识用户的Id
    private String gcOpenId = "";
    // 用户凭证
    private String gcToken = "";
    // 用户设备标识
    private String deviceId = "";
    // 用户昵称
    private String gcNickName = "";
    // 账号类型
    private String gcAccountType = "";
    // 是否已认证
    private String hasIdentify = "";

    /**
     * Sets each field to '', the same values the initializers already gave.
     */
    public GCOGlobalGuest() {
        this.gcUserName = "";
        this.gcOpenId = "";
        this.gcToken = "";
        this.deviceId = "";
        this.gcNickName = "";
        this.gcAccountType = "";
        this.hasIdentify = "";
    }

    public static synchronized GCOGlobalGuest getInstance() {
        if (instance == null) {
            synchronized (GCOGlobalGuest.class) {
                if (instance == null) {
                    instance = new GCOGlobalGuest();
                }
            }
        }
        return instance;
    }

    /**
     * Passing null clears the shared user, and the next getInstance call builds a new one with all
     * fields empty. Unlike getInstance, this is not synchronized.
     */
    public static void setInstance(GCOGlobalGuest instance) {
        GCOGlobalGuest.instance = instance;
    }

    public String getGcUserName() {
        return gcUserName;
    }

    public void setGcUserName(String gcUserName) {
        this.gcUserName = gcUserName;
    }

    public String getGcOpenId() {
        return gcOpenId;
    }

    public void setGcOpenId(String gcOpenId) {
        this.gcOpenId = gcOpenId;
    }

    public String getGcToken() {
        return gcToken;
    }

    public void setGcToken(String gcToken) {
        this.gcToken = gcToken;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getGcNickName() {
        return gcNickName;
    }

    public void setGcNickName(String gcNickName) {
        this.gcNickName = gcNickName;
    }

    public String getGcAccountType() {
        return gcAccountType;
    }

    public void setGcAccountType(String gcAccountType) {
        this.gcAccountType = gcAccountType;
    }

    public String getHasIdentify() {
        return hasIdentify;
    }

    public void setHasIdentify(String hasIdentify) {
        this.hasIdentify = hasIdentify;
    }
}
