/*
 * Loads the framework's settings from a properties resource on the first getInstance call and
 * keeps them for the life of the process. The constructor reads each key once. A few keys fill
 * typed fields, a fixed list is dropped, and every other key goes into channelConfig as a UTF-8
 * string. The same object also holds the channel access map and the Activity of the latest call,
 * both set from outside. Getters return the live objects, not copies.
 */
package com.bradaza.gcframework.global;

import android.app.Activity;

import com.bradaza.gcframework.GCChannelBaseAccess;
import com.bradaza.gcframework.config.ConfigKeys;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The framework's settings, loaded once from /assets/init.prop, with the channel access objects
 * and the Activity of the latest call.
 */
public class GCGlobalConfig {

    private static GCGlobalConfig instance;
    /**
     * False unless the file says true: Boolean.parseBoolean gives true only for "true" in any
     * letter case, so "TRUE" sets it but "yes" or "1" do not.
     */
    private boolean testMode;
    private String gameId;
    private String channelId;
    private String initHost;
    private String accessModel;
    private String channelList;
    /** Every key the framework does not read itself, plus channelList. */
    private final JsonObject channelConfig = new JsonObject();
    private Map<String, GCChannelBaseAccess> channelBaseAccessMap = new HashMap<>();
    private Activity activityContext;

    GCGlobalConfig() {
        Properties properties = new Properties();
        try {
            // A missing resource gives a null stream, which makes load throw; the catch then
            // leaves every field at its default, which is null for the strings.
            properties.load(getClass().getResourceAsStream(ConfigKeys.CONFIG_FILE_PATH));
            for (String key : properties.stringPropertyNames()) {
                // Values are trimmed, so " 1001 " is stored as "1001".
                String value = properties.getProperty(key, "").trim();
                switch (key) {
                    case "testMode":
                        testMode = Boolean.parseBoolean(value);
                        break;
                    case "gameId":
                        gameId = value;
                        break;
                    case "channelId":
                        channelId = value;
                        break;
                    case "initHost":
                        initHost = value;
                        break;
                    case "accessModel":
                        accessModel = value;
                        break;
                    case "channelList":
                        channelList = value;
                        // channelList is the only key kept both as a field and in channelConfig.
                        channelConfig.addProperty(key, value);
                        break;
                    case "area":
                    case "gameKey":
                    case "loginHost":
                    case "payHost":
                    case "dataHost":
                    case "initHostIP":
                    case "loginHostIP":
                    case "payHostIP":
                    case "dataHostIP":
                    case "channelServerVersion":
                    case "imeiModel":
                    case "logo":
                        // These keys get no field and do not reach channelConfig.
                        break;
                    default:
                        // Properties reads ISO 8859-1; the file is UTF-8.
                        channelConfig.addProperty(key, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            // Keys read before a failure keep their values and the rest stay unset; no exception
            // leaves the constructor.
            GCLogUtil.logError(ConfigKeys.LOG_TAG, e);
        }
    }

    /**
     * Synchronized so that two threads calling it first can't each build an instance and read the
     * file twice.
     */
    public static synchronized GCGlobalConfig getInstance() {
        if (instance == null) {
            instance = new GCGlobalConfig();
        }
        return instance;
    }

    public boolean getTestMode() {
        return testMode;
    }

    public String getGameId() {
        return gameId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getInitHost() {
        return initHost;
    }

    public String getAccessModel() {
        return accessModel;
    }

    public String getChannelList() {
        return channelList;
    }

    public JsonObject getChannelConfig() {
        return channelConfig;
    }

    public Map<String, GCChannelBaseAccess> getGCChannelBaseAccessList() {
        return channelBaseAccessMap;
    }

    /**
     * Replaces the map reference, so a caller still holding the old map from the getter keeps
     * seeing the old one.
     */
    public void setGCChannelBaseAccessList(Map<String, GCChannelBaseAccess> channelBaseAccessMap) {
        this.channelBaseAccessMap = channelBaseAccessMap;
    }

    public Activity getActivityContext() {
        return activityContext;
    }

    /**
     * Nothing here clears it, so it holds the last Activity set until it is replaced.
     */
    public void setActivityContext(Activity activityContext) {
        this.activityContext = activityContext;
    }
}
