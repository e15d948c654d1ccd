/*
 * Loads game and channel settings once from a bundled properties resource and holds them, with
 * runtime SDK state, in one shared instance. The first getInstance call runs the constructor,
 * which reads every key. Known keys fill their own fields, the logo key becomes a JSON array of
 * name/time pairs, and any other key goes into channelConfig after its text is re-decoded as
 * UTF-8. Load failures are logged and sent as a crash log, and unread fields keep their defaults.
 * The callbacks, handler, activity, SDK config bean, init flag, SDK version and session id are not
 * read from the file; other code stores them through setters and reads them back.
 */
package com.bradaza.gcsdk.global;

import android.app.Activity;
import android.os.Handler;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.bradaza.gcsdk.bean.GCOSdkConfigBean;
import com.bradaza.gcsdk.callback.GCOCallback;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.helper.GCErrorLogHelper;
import com.bradaza.gcsdk.utils.GCLogUtil;
import com.bradaza.gcsdk.utils.GCMessageUtil;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Properties;

/**
 * 全局配置（包括游戏配置及渠道配置）
 */
public class GCOGlobalConfig {

    /**
     * Shared instance, created lazily by getInstance; the constructor is package-private, so code
     * outside this package can only get the object through getInstance.
     */
    private static GCOGlobalConfig instance;
    // 是否是测试模式
    private boolean testMode;
    // 游戏ID
    private String gameId = null;
    // 游戏密钥
    private String gameKey = null;
    // 渠道ID
    private String channelId = null;
    // 渠道初始化域名
    private String initHost = null;
    // 渠道登录域名
    private String loginHost = null;
    // 渠道支付域名
    private String payHost = null;
    // 渠道数据上报域名
    private String dataHost = null;
    // 渠道初始化域名IP
    private String initHostIP = null;
    // 渠道登录域名IP
    private String loginHostIP = null;
    // 渠道支付域名IP
    private String payHostIP = null;
    // 渠道上报域名IP
    private String dataHostIP = null;
    // 渠道Server版本
    private String channelServerVersion = "0";
    // 渠道自定义配置
    private JsonObject channelConfig = null;
    // Logo
    private JsonArray logoJson;
    // sdk版本
    private String sdkVersion;
    // 回调
    private GCOCallback loginGCOCallback;
    private GCOCallback bindGCOCallback;
    private GCOCallback payGCOCallback;
    private GCOCallback logoutGCOCallback;
    // imei或mac
    private Boolean imeiModel = true;
    // sdk相关配置
    private GCOSdkConfigBean gcoSdkConfigBean = null;
    // 是否已初始化
    private Boolean isInitStatus = false;
    // handler
    private Handler handler;
    /**
     * Null until setActivityContext is called; held for as long as the singleton keeps it.
     */
    private Activity activityContext = null;

    // 游戏crash相关参数
    private String gcSessionId = "";

    /**
     * Reads the properties resource and copies each entry into this object; getInstance calls it
     * once, on first use.
     */
    GCOGlobalConfig() {
        // gameId is still null from its field initializer here, so the load always runs when the
        // object is built.
        if (this.gameId == null) {
            JsonObject gcJsonObject = new JsonObject();
            try {
                Properties properties = new Properties();
                // getResourceAsStream resolves the path against this class's package unless it
                // starts with '/'. If no resource is found it returns null, load then throws
                // NullPointerException, and the catch below handles it. Try-with-resources closes
                // the stream once loading ends.
                try (InputStream in = this.getClass().getResourceAsStream(GCOSysConfig.CONFIT_FILE_PATH)) {
                    // Properties.load(InputStream) decodes the bytes as ISO-8859-1, which is why
                    // the default branch below re-decodes custom values.
                    properties.load(in);
                }

                // Keys come back in hash-table order, not file order; each case below sets only
                // its own field, so the order does not change the result.
                Enumeration<Object> enumeration = properties.keys();
                while (enumeration.hasMoreElements()) {
                    String key = enumeration.nextElement().toString();
                    // Keys containing ';' or '[' are skipped entirely and never reach the switch
                    // or channelConfig.
                    if (key.indexOf(";") == -1 && key.indexOf("[") == -1) {
                        // Trailing spaces are trimmed, so 'gameId=123 ' stores '123'; a key with
                        // an empty value stores an empty string, not null.
                        String value = properties.getProperty(key, "").trim();

                        switch (key) {
                            case "testMode":
                                // Boolean.parseBoolean is true only for "true" in any letter case;
                                // any other value, including an empty one, gives false.
                                this.testMode = Boolean.parseBoolean(value);
                                break;
                            case "gameId":
                                this.gameId = value;
                                break;
                            case "gameKey":
                                this.gameKey = value;
                                break;
                            case "channelId":
                                this.channelId = value;
                                break;
                            case "initHost":
                                this.initHost = value;
                                break;
                            case "loginHost":
                                this.loginHost = value;
                                break;
                            case "payHost":
                                this.payHost = value;
                                break;
                            case "dataHost":
                                this.dataHost = value;
                                break;
                            case "initHostIP":
                                this.initHostIP = value;
                                break;
                            case "loginHostIP":
                                this.loginHostIP = value;
                                break;
                            case "payHostIP":
                                this.payHostIP = value;
                                break;
                            case "dataHostIP":
                                this.dataHostIP = value;
                                break;
                            case "channelServerVersion":
                                this.channelServerVersion = value;
                                break;
                            case "imeiModel":
                                // Same parsing rule as testMode; since the default is true, a
                                // present key with any other value, even an empty one, switches it
                                // to false.
                                this.imeiModel = Boolean.valueOf(value);
                                break;
                            // Expects 'name-time' pairs separated by commas. For example,
                            // 'splash-2000,brand-1500' gives [{logoName:splash, logoTime:2000},
                            // {logoName:brand, logoTime:1500}], with both values stored as
                            // strings. Text after a second '-' is dropped. A pair with no '-'
                            // makes tmp[1] throw ArrayIndexOutOfBoundsException, which ends the
                            // whole load through the catch below.
                            case "logo":
                                logoJson = new JsonArray();
                                String[] values = value.split(",");
                                for (String tmpStr : values) {
                                    JsonObject jo = new JsonObject();
                                    String[] tmp = tmpStr.split("-");
                                    jo.addProperty("logoName", tmp[0]);
                                    jo.addProperty("logoTime", tmp[1]);
                                    logoJson.add(jo);
                                }
                                break;
                            default:
                                // Recovers the raw file bytes from the ISO-8859-1 text and decodes
                                // them as UTF-8, so a UTF-8 value such as Chinese text reaches
                                // channelConfig intact; the named keys above skip this step.
                                value = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                                gcJsonObject.addProperty(key, value);
                                break;
                        }
                    }
                    // Assigned on every pass to the same object. channelConfig stays null only if
                    // the resource has no keys or loading fails on the first one; otherwise it
                    // holds every custom key collected so far.
                    channelConfig = gcJsonObject;
                }

            } catch (Exception e) {
                // The failure is logged and reported as a crash log, but construction still
                // completes. getInstance then returns an object whose unread fields keep their
                // initial values: null hosts, '0' server version and imeiModel true.
                GCLogUtil.eTag(GCOSysConfig.TAG, e);
                GCErrorLogHelper.sendCrashLog(GCMessageUtil.getStackTrace(e));
            }
        }
    }

    /**
     * Double-checked creation inside a synchronized method; the first caller pays for reading the
     * resource, and later callers get the same object.
     */
    public static synchronized GCOGlobalConfig getInstance() {
        if (instance == null) {
            synchronized (GCOGlobalConfig.class) {
                if (instance == null) {
                    instance = new GCOGlobalConfig();
                }
            }
        }
        return instance;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameKey() {
        return gameKey;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getInitHost() {
        return initHost;
    }

    public String getLoginHost() {
        return loginHost;
    }

    public String getPayHost() {
        return payHost;
    }

    public String getDataHost() {
        return dataHost;
    }

    public String getInitHostIP() {
        return initHostIP;
    }

    public String getLoginHostIP() {
        return loginHostIP;
    }

    public String getPayHostIP() {
        return payHostIP;
    }

    public String getDataHostIP() {
        return dataHostIP;
    }

    /**
     * Null when the resource has no logo key.
     */
    public JsonArray getLogoArray() {
        return logoJson;
    }

    /**
     * Returns the live JsonObject, not a copy, so changes made by one caller are seen by every
     * other user of this singleton.
     */
    public JsonObject getChannelConfig() {
        return channelConfig;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setLoginGCOCallback(GCOCallback loginGCOCallback) {
        this.loginGCOCallback = loginGCOCallback;
    }

    public void setBindGCOCallback(GCOCallback bindGCOCallback) {
        this.bindGCOCallback = bindGCOCallback;
    }

    public GCOCallback getLoginGCOCallback() {
        return loginGCOCallback;
    }

    public GCOCallback getBindGCOCallback() {
        return bindGCOCallback;
    }

    public void setPayGCOCallback(GCOCallback payGCOCallback) {
        this.payGCOCallback = payGCOCallback;
    }

    public GCOCallback getPayGCOCallback() {
        return payGCOCallback;
    }

    public void setLogoutGCOCallback(GCOCallback logoutGCOCallback) {
        this.logoutGCOCallback = logoutGCOCallback;
    }

    public GCOCallback getLogoutGCOCallback() {
        return logoutGCOCallback;
    }

    /**
     * '0' when the resource has no channelServerVersion key.
     */
    public String getChannelServerVersion() {
        return channelServerVersion;
    }

    public Boolean getImeiModel() {
        return imeiModel;
    }

    public GCOSdkConfigBean getGcoSdkConfigBean() {
        return gcoSdkConfigBean;
    }

    public void setGcoSdkConfigBean(GCOSdkConfigBean gcoSdkConfigBean) {
        this.gcoSdkConfigBean = gcoSdkConfigBean;
    }

    /**
     * Starts false and changes only through setIsInitStatus.
     */
    public Boolean getIsInitStatus() {
        return isInitStatus;
    }

    public void setIsInitStatus(Boolean isInitStatus) {
        this.isInitStatus = isInitStatus;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public Activity getActivityContext() {
        return activityContext;
    }

    public void setActivityContext(Activity activityContext) {
        this.activityContext = activityContext;
    }

    /**
     * False when the resource has no testMode key, as the primitive field defaults to false.
     */
    public boolean getTestMode() {
        return testMode;
    }

    public String getGcSessionId() {
        return gcSessionId;
    }

    public void setGcSessionId(String gcSessionId) {
        this.gcSessionId = gcSessionId;
    }
}
