/*
 * Holds the constants the rest of the SDK reads. Every value is a fixed literal except BASE_DIR,
 * which asks the platform for the external storage path when the class first initializes.
 */
package com.bradaza.gcsdk.config;

import android.os.Environment;

/**
 * Constants of the official SDK: tags, keys, preference names, callback types, switches, event
 * ids, SQLite actions and device file paths.
 */
public class GCOSysConfig {
    public static final String TAG = "GCOfficial";
    public static final String CONFIT_FILE_PATH = "/assets/init.prop";
    public static final String PLATFORM_NAME = "android";
    /**
     * Kept as text rather than a number, so it is compared and sent as a string.
     */
    public static final String PLATFORM_TYPE_NUM = "1";

    /** AES keys (16 bytes) of the request bodies and of the log uploads. */
    public static final String COMMUNICAT_KEY = "gc8Kp2Rv5Tx1Wz7Q";
    public static final String SEND_DATA_KEY = "gcLog4Mn6Bv9Cx3Z";

    /** Reply fields. */
    public static final String HTTP_DATA = "data";
    public static final String HTTP_MSG = "message";

    /** Preferences: the init config from the server, and the SDK version and crash session. */
    public static final String SDK_CONFIG_OFFICIAL = "GCSDK_CONFIG_OFFICIAL";
    /**
     * Key inside the SDK_CONFIG_OFFICIAL preferences under which the init config is stored.
     */
    public static final String SDK_INIT_CONFIG_OFFICIAL = "sdkInitConfig";
    public static final String SP_KEY = "GCSDK_CONFIG";
    /**
     * Keys inside the SP_KEY preferences.
     */
    public static final String SP_SDKVERSION = "sdkVersion";
    public static final String SP_GCSESSIONID = "gcSessionId";

    /** Callback types of GCOfficial.notifyOperationResult. */
    public static final String LOGIN_CALLBACK = "login";
    public static final String LOGOUT_CALLBACK = "logout";
    public static final String PAY_CALLBACK = "pay";
    public static final String BINDPHONE_CALLBACK = "bindPhone";

    /** Switch value of the init config's enable* fields. */
    public static final String CONFIG_SWITCH_ON = "1";

    /** Real-name check: the config's enableCertification states, and an unverified account. */
    public static final String CERTIFICATION_CLOSE = "close";
    public static final String CERTIFICATION_FORCE = "force";
    public static final String CERTIFICATION_NO = "no";

    /** SMS code types. */
    public static final String SMS_LOGIN = "login";
    public static final String SMS_BIND = "bind";

    /** Tracking events and their steps. */
    public static final String EVENT_TRACKING_ID = "c01004";
    public static final String EVENT_ONEKEYLOGIN_TRACKING_ID = "c01005";
    /**
     * The step codes are opaque strings, s05 to s50 in fives and k0 to k3. Compare them as text
     * only.
     */
    public static final String EVENT_S05 = "s05";
    public static final String EVENT_S10 = "s10";
    public static final String EVENT_S15 = "s15";
    public static final String EVENT_S20 = "s20";
    public static final String EVENT_S25 = "s25";
    public static final String EVENT_S30 = "s30";
    public static final String EVENT_S35 = "s35";
    public static final String EVENT_S40 = "s40";
    public static final String EVENT_S45 = "s45";
    public static final String EVENT_S50 = "s50";
    public static final String EVENT_ONEKEYLOGIN_S0 = "k0";
    public static final String EVENT_ONEKEYLOGIN_S1 = "k1";
    public static final String EVENT_ONEKEYLOGIN_S2 = "k2";
    public static final String EVENT_ONEKEYLOGIN_S3 = "k3";

    /** Write-thread actions, and the sequence above which an emptied table's counter is reset. */
    public static final String SQLITE_ACTION_INSERT = "insert";
    public static final String SQLITE_ACTION_DELETE = "delete";
    public static final String SQLITE_ACTION_UPDATE = "update";
    /**
     * A long, so it compares directly with SQLite row ids, which are 64-bit.
     */
    public static final long SQLITE_CLEAR_THRESHOLD = 1000;

    /** Log types of the send thread, and its pool size. */
    public static final String SEND_LOG_TYPE_CRASH = "crash";
    public static final String SEND_LOG_TYPE_DATA = "data";
    public static final String SEND_LOG_TYPE_PACKAGE = "package";
    public static final int SEND_LOG_THREAD_COUNT = 3;

    /** The device id file, under external storage and under the app's files. */
    public static final String BASE_DIR = Environment.getExternalStorageDirectory().getPath();
    /**
     * The folder has a leading slash and the file is a bare name, so joining the folder to the
     * file needs a separator between them.
     */
    public static final String DEVICE_INFO_FILE_PATH = "/gcsdk";
    public static final String DEVICE_INFO_FILE = "device.info";
}
