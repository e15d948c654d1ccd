/*
 * Holds constants shared across the framework. The two formats turn one "channelList" entry into a
 * class name by putting the entry in place of %s.
 */
package com.bradaza.gcframework.config;

/**
 * Names shared by the framework: log tag, preference file, config path and the class names built
 * from each "channelList" entry.
 */
public class ConfigKeys {
    public static final String LOG_TAG = "GCFramework";
    public static final String SP_NAME = "gc_framework";
    public static final String CONFIG_FILE_PATH = "/assets/init.prop";
    /** "official" gives com.bradaza.official.GCChannelAccess. */
    public static final String CHANNEL_CLASS_FORMAT = "com.bradaza.%s.GCChannelAccess";
    /**
     * "official" gives com.bradaza.official.GCProxyApplication, the class that GCApplication
     * loads.
     */
    public static final String PROXY_APPLICATION_FORMAT = "com.bradaza.%s.GCProxyApplication";
    /** accessModel value that selects the official mode. */
    public static final String ACCESS_MODEL_OFFICIAL = "official";
}
