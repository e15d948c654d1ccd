/*
 * Implements the official mode by driving the channel named first in "channelList". sdkInit runs
 * the channel's init, then fetches the init config, stores it for the official SDK and sets the
 * initialized flag. Most other calls go through readyChannel, which fails the callback unless the
 * channel loaded and init finished. Channel objects live in GCGlobalConfig and are created by
 * reflection when first needed. Every call that carries an Activity records it first. Channel
 * results reach the game's callback, some rewritten as JSON, and calls the channel does not offer
 * either fail with a coded message or are only logged.
 */
package com.bradaza.gcframework.controller;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.bradaza.gcframework.GCChannelBaseAccess;
import com.bradaza.gcframework.GcFramework;
import com.bradaza.gcframework.callback.GCADFrameworkCallback;
import com.bradaza.gcframework.callback.GCChannelCallback;
import com.bradaza.gcframework.callback.GCChannelLoginCallback;
import com.bradaza.gcframework.callback.GCChannelLogoutCalback;
import com.bradaza.gcframework.callback.GCChannelPayCallback;
import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.callback.GCFrameworkCallback;
import com.bradaza.gcframework.config.ConfigKeys;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.global.GCGlobalGame;
import com.bradaza.gcframework.helper.GsonHolder;
import com.bradaza.gcframework.request.DataRequestManager;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcsdk.bean.GCOSdkConfigBean;
import com.bradaza.gcsdk.config.GCOCodeConfig;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.global.GCOGlobalConfig;
import com.bradaza.gcsdk.helper.GCGsonHelper;
import com.bradaza.gcsdk.presenter.GCOCrashPresenter;
import com.bradaza.gcsdk.task.GCBatchSendLogTask;
import com.bradaza.official.utils.GCMessageUtil;
import com.bradaza.gcsdk.utils.GCSPUtil;
import com.bradaza.gcsdk.utils.GCThreadUtil;
import com.bradaza.gcframework.callback.GCHttpResultCallback;
import com.bradaza.official.utils.GCCodeConfig;
import com.bradaza.official.utils.GCCodeMsgConfig;
import com.bradaza.official.utils.GCCodeMsgConfigFieldName;
import com.bradaza.official.utils.GCHttpHelper;
import com.google.gson.JsonObject;

import org.json.JSONArray;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.function.Consumer;
import java.util.Map;
import java.util.Objects;

/**
 * The official mode: every call goes to the channel of the first "channelList" entry, and its
 * results come back through the game's callbacks. Each call records its Activity as the current
 * one.
 */
public class GCFrameworImplements extends GcFramework {

    /**
     * Set once both the channel init and the init-config request succeed; nothing here sets it
     * back to false.
     */
    private boolean initialized = false;
    /**
     * The parsed init config, read by showAd and initConfig and replaced on each successful init.
     */
    private JsonObject initResult = null;

    /** A result in the framework's form: the code and the text of the field name. */
    static String echo(int code, String fieldName) {
        // The text is looked up at call time, then GCMessageUtil combines it with the code.
        return GCMessageUtil.echoString(code, GCCodeMsgConfig.getInstance().getValue(fieldName));
    }

    /**
     * Sent when the first channel failed to load; it shares CHANNEL_INIT_ERROR_CODE with the
     * not-initialized case, so only the text tells the two apart.
     */
    private static String channelNotLoaded() {
        return echo(GCCodeConfig.CHANNEL_INIT_ERROR_CODE, GCCodeMsgConfigFieldName.CHANNEL_INIT_NO_FOUND_CHANNEL_ERROR_MSG);
    }

    private static String notInitialized() {
        return echo(GCCodeConfig.CHANNEL_INIT_ERROR_CODE, GCCodeMsgConfigFieldName.INIT_NO_EXECUTE_ERROR_MSG);
    }

    /** A string of the init config, "" when it has none. */
    private String initConfig(String key) {
        // Returns "" both when init has not finished and when the key is absent, so callers test
        // isEmpty to cover either case.
        return initResult != null && initResult.has(key) ? initResult.get(key).getAsString() : "";
    }

    /** The channel objects the launcher stored, created again by the same format when none are. */
    private Map<String, GCChannelBaseAccess> channels() {
        // A stored map is reused even if its entries are null, because only a null or empty map
        // triggers creation.
        Map<String, GCChannelBaseAccess> map = GCGlobalConfig.getInstance().getGCChannelBaseAccessList();
        if (map == null || map.isEmpty()) {
            map = new HashMap<>();
            for (String channel : String.valueOf(GCGlobalConfig.getInstance().getChannelList()).split(",")) {
                GCChannelBaseAccess access = null;
                try {
                    // LinkageError is caught too, because a class whose dependencies are missing
                    // fails with an Error rather than an Exception. The entry is still put, as
                    // null, so channel() returns null for it and forEachChannel skips it.
                    access = (GCChannelBaseAccess) Class.forName(String.format(ConfigKeys.CHANNEL_CLASS_FORMAT, channel)).newInstance();
                } catch (Exception | LinkageError e) {
                    GCLogUtil.logError(ConfigKeys.LOG_TAG, e);
                }
                map.put(channel, access);
            }
            // Stored so that later calls share these instances instead of creating new ones.
            GCGlobalConfig.getInstance().setGCChannelBaseAccessList(map);
        }
        return map;
    }

    /** The channel of the first "channelList" entry; null when it failed to load. */
    private GCChannelBaseAccess channel(Activity activity) {
        if (activity != null) {
            // The activity is recorded before the lookup, so it is kept even when no channel
            // loaded.
            GCGlobalConfig.getInstance().setActivityContext(activity);
        }
        // Only index 0 is used: with "a,b" every call goes to a, while b only receives the
        // activity hooks.
        return channels().get(String.valueOf(GCGlobalConfig.getInstance().getChannelList()).split(",")[0]);
    }

    /** The channel for a call that needs a finished init, or null after failing the callback. */
    private GCChannelBaseAccess readyChannel(Activity activity, GCFrameworkCallback callback) {
        GCChannelBaseAccess channel = channel(activity);
        // A missing channel is reported before the init check; the method then falls through and
        // returns the null channel.
        if (channel == null) {
            callback.onFailed(channelNotLoaded());
        } else if (!initialized) {
            // The channel exists at this point, so null is returned explicitly to stop the caller.
            callback.onFailed(notInitialized());
            return null;
        }
        return channel;
    }

    @Override
    public void sdkInit(final Activity activity, String gameid, String userKey, int loginOrientation, String projectId,
                        final GCFrameworkCallback callback) {
        // Init bypasses readyChannel, because init is the call that sets the initialized flag.
        final GCChannelBaseAccess channel = channel(activity);
        if (channel == null) {
            callback.onFailed(channelNotLoaded());
            return;
        }
        // A copy, so adding channelId leaves the stored channel config unchanged for later inits.
        JsonObject params = GCGlobalConfig.getInstance().getChannelConfig().deepCopy();
        params.addProperty("channelId", GCGlobalConfig.getInstance().getChannelId());
        channel.channelInit(activity, params.toString(), new GCChannelCallback() {
            @Override
            public void onSuccess(final String channelMsg) {
                // The init config is requested only after the channel init succeeds, with an empty
                // JSON object as its parameters.
                DataRequestManager.getInstance().requestInitConfig(new JsonObject(), new GCDataCallbackInterface() {
                    @Override
                    public void onSuccess(String data) {
                        // Order matters: the config is stored and the flag set before the game's
                        // onSuccess, so a login started from that callback passes readyChannel.
                        initResult = GsonHolder.getGson().fromJson(data, JsonObject.class);
                        storeInitConfig(initResult, data);
                        initialized = true;
                        // The channel gets the raw JSON after it is stored, and the game then
                        // receives the channel's own init message, not the config.
                        channel.setGCInitResult(data);
                        callback.onSuccess(channelMsg);
                    }

                    @Override
                    public void onFailed(String message) {
                        // A failed config request turns the channel's success into an init
                        // failure, coded CHANNEL_INIT_ERROR_CODE around the request's message.
                        callback.onFailed(GCMessageUtil.echoString(GCCodeConfig.CHANNEL_INIT_ERROR_CODE, message));
                    }
                });
            }

            // Channel failure and cancel go to the game unchanged, and no config is requested for
            // them.
            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }

            @Override
            public void onCancel(String msg) {
                callback.onCancel(msg);
            }
        });
    }

    /**
     * Keeps the init config where the official SDK reads it: in its preferences for later
     * launches, and in GCOGlobalConfig for this one. Crash rows left from an earlier run go out
     * now.
     */
    private void storeInitConfig(JsonObject config, String data) {
        // A missing sdkVersion or gcSessionId is stored as "", both in preferences and in
        // GCOGlobalConfig.
        String sdkVersion = config.has("sdkVersion") ? config.get("sdkVersion").getAsString() : "";
        String gcSessionId = config.has("gcSessionId") ? config.get("gcSessionId").getAsString() : "";
        GCSPUtil.getInstance(GCOSysConfig.SDK_CONFIG_OFFICIAL).put(GCOSysConfig.SDK_INIT_CONFIG_OFFICIAL, data, true);
        GCSPUtil.getInstance(GCOSysConfig.SP_KEY).put(GCOSysConfig.SP_SDKVERSION, sdkVersion, true);
        GCSPUtil.getInstance(GCOSysConfig.SP_KEY).put(GCOSysConfig.SP_GCSESSIONID, gcSessionId, true);
        // The same JSON is parsed a second time, into the SDK's own bean type.
        GCOGlobalConfig.getInstance().setGcoSdkConfigBean(GCGsonHelper.gson().fromJson(data, GCOSdkConfigBean.class));
        GCOGlobalConfig.getInstance().setSdkVersion(sdkVersion);
        GCOGlobalConfig.getInstance().setGcSessionId(gcSessionId);
        // The send task is handed to GCThreadUtil's fixed pool, sized by SEND_LOG_THREAD_COUNT.
        GCThreadUtil.executeByFixed(GCOSysConfig.SEND_LOG_THREAD_COUNT, new GCBatchSendLogTask());
    }

    @Override
    public void sdkLogin(Activity activity, String ext, final GCFrameworkCallback callback) {
        GCChannelBaseAccess channel = readyChannel(activity, callback);
        if (channel == null) {
            return;
        }
        channel.channelLogin(activity, new GCChannelLoginCallback() {
            @Override
            public void onSuccess(String uid, String userName, String extras) {
                // Packs the three values into one JSON object. For example, uid "42", userName
                // "ann" and extras "{}" become {"uid":"42","userName":"ann","extras":"{}"}; extras
                // stays a string rather than nested JSON.
                JsonObject result = new JsonObject();
                result.addProperty("uid", uid);
                result.addProperty("userName", userName);
                result.addProperty("extras", extras);
                callback.onSuccess(result.toString());
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }

            @Override
            public void onCancel(String msg) {
                callback.onCancel(msg);
            }
        });
    }

    @Override
    public void sdkLogout(Activity activity, String ext, final GCFrameworkCallback callback) {
        GCChannelBaseAccess channel = readyChannel(activity, callback);
        if (channel == null) {
            return;
        }
        // The game receives the framework's own logout text, not the channel's message.
        channel.channelLogout(activity, new GCChannelLogoutCalback() {
            @Override
            public void onSuccess(String msg) {
                callback.onSuccess(echo(GCCodeConfig.SUCCESS, GCCodeMsgConfigFieldName.LOGOUT_SUCCESS_MSG));
            }
        });
    }

    @Override
    public void sdkSetFloatLogoutCallback(final GCFrameworkCallback callback) {
        // Passing null leaves the recorded activity unchanged; when no channel loaded, the
        // callback is not registered and nothing reports that.
        GCChannelBaseAccess channel = channel(null);
        if (channel != null) {
            channel.channelSetFloatLogoutCallback(new GCChannelLogoutCalback() {
                @Override
                public void onSuccess(String msg) {
                    callback.onSuccess(echo(GCCodeConfig.SUCCESS, GCCodeMsgConfigFieldName.LOGOUT_SUCCESS_MSG));
                }
            });
        }
    }

    /**
     * A channel reports an account change from its own UI as a float logout, so the game logs in
     * again from the float logout callback; nothing is kept here.
     */
    @Override
    public void sdkSetFloatAccountChangeCallback(GCFrameworkCallback callback) {
    }

    @Override
    public void sdkPayment(Activity activity, String orderid, int paycount, String productId, String productName,
                           String productDesc, String serverId, final GCFrameworkCallback callback) {
        GCChannelBaseAccess channel = readyChannel(activity, callback);
        if (channel == null) {
            return;
        }
        // Arguments are remapped to the channel's order: productDesc becomes orderDes, serverId
        // becomes extension1, and the extra string is always empty.
        channel.channelPayment(activity, orderid, productDesc, serverId, paycount, productName, productId, "",
                new GCChannelPayCallback() {
                    @Override
                    public void onSuccess(String orderId, String msg) {
                        // The channel's msg is parsed as a JSON object and orderId is added to it.
                        // For example, {"state":"ok"} with order "A1" gives
                        // {"state":"ok","orderId":"A1"}.
                        JsonObject result = GsonHolder.getGson().fromJson(msg, JsonObject.class);
                        result.addProperty("orderId", orderId);
                        callback.onSuccess(result.toString());
                    }

                    @Override
                    public void onFailed(String msg) {
                        callback.onFailed(msg);
                    }

                    @Override
                    public void onCancel(String msg) {
                        callback.onCancel(msg);
                    }
                });
    }

    /**
     * The init config's adParams name the advertiser (the first key of "time") and, under it, each
     * point code's ad ids by ad type; the ad type is the one whose id is adId.
     */
    @Override
    public void showAd(Activity activity, String pointCode, String adId, GCADFrameworkCallback callback) {
        GCChannelBaseAccess channel = channel(activity);
        if (channel == null || !initialized) {
            // Both failures use the ad-channel error code; only the text tells which one happened.
            callback.onAdError(GCCodeConfig.CHANNEL_AD_CHANNEL_NAME_ERROR_CODE, channel == null ? channelNotLoaded() : notInitialized());
            return;
        }
        String advertiser;
        JsonObject point;
        try {
            // adParams is stored as a JSON string inside the init config, so it is parsed a second
            // time here.
            JsonObject adParams = GsonHolder.getGson().fromJson(initResult.get("adParams").getAsString(), JsonObject.class);
            // The advertiser is whichever key comes first under "time"; with
            // {"time":{"x":1,"y":2}} it is x.
            advertiser = adParams.getAsJsonObject("time").keySet().iterator().next();
            // requireNonNull turns a missing point code into an exception. That case, and any
            // missing or wrongly typed key above, lands in the catch below.
            point = Objects.requireNonNull(adParams.getAsJsonObject(advertiser).getAsJsonObject(pointCode));
        } catch (RuntimeException e) {
            callback.onAdError(GCCodeConfig.CHANNEL_AD_CHANNEL_NAME_ERROR_CODE, "no ad for point " + pointCode);
            return;
        }
        // Searches the point's ad types for the one whose id equals adId. With
        // {"reward":"a1","banner":"b2"} and adId "b2" the type is banner; if several types match,
        // the last one wins.
        String adType = null;
        for (String type : point.keySet()) {
            if (adId.equals(point.get(type).getAsString())) {
                adType = type;
            }
        }
        if (adType == null) {
            callback.onAdError(GCCodeConfig.CHANNEL_AD_CHANNEL_NAME_ERROR_CODE, "no ad " + adId + " for point " + pointCode);
            return;
        }
        // The whole point object goes to the channel as data, and the game's callback receives the
        // ad's stages directly from the channel.
        channel.showAd(activity, adType, advertiser, point.toString(), callback);
    }

    @Override
    public void guestBindingPhone(Activity activity, GCFrameworkCallback callback) {
        GCChannelBaseAccess channel = readyChannel(activity, callback);
        if (channel != null) {
            // The game's callback is passed straight through, because a framework callback is also
            // a channel callback.
            channel.guestBindingPhone(activity, callback);
        }
    }

    @Override
    public void sdkGameUpdate(Activity activity, GCFrameworkCallback callback) {
        GCChannelBaseAccess channel = readyChannel(activity, callback);
        if (channel != null) {
            // Update also needs a finished init and goes straight to the channel with the game's
            // callback.
            channel.gameUpdate(activity, callback);
        }
    }

    @Override
    public void userCenter(Activity activity) {
        // There is no init check here: the user center opens as soon as the channel has loaded.
        GCChannelBaseAccess channel = channel(activity);
        if (channel != null) {
            channel.userCenter(activity);
        }
    }

    @Override
    public void sdkDataEvent(String eventId, String eventTag, String eventData, int userLevel, int vipLevel) {
        // Events need neither an activity nor a finished init; they are dropped when no channel
        // loaded.
        GCChannelBaseAccess channel = channel(null);
        if (channel != null) {
            channel.sdkDataEvent(eventId, eventTag, eventData, userLevel, vipLevel);
        }
    }

    /**
     * event is "createRole", "login", ...; roleData is the role JSON (roleId, roleName,
     * userLevel, vipLevel, gameServerId).
     */
    @Override
    public void sdkFlushGameUserInfo(String event, String roleData) {
        try {
            // Parsing failures are logged, not rethrown, and any fields set before the failing one
            // stay set.
            JsonObject role = GsonHolder.getGson().fromJson(roleData, JsonObject.class);
            GCGlobalGame game = GCGlobalGame.getInstance();
            game.setRoleId(role.get("roleId").getAsString());
            game.setUserLevel(role.get("userLevel").getAsInt());
            game.setVipLevel(role.get("vipLevel").getAsInt());
        } catch (RuntimeException e) {
            GCLogUtil.logError(ConfigKeys.LOG_TAG, e);
        }
        // The channel receives the event and the raw role JSON even when parsing failed, for
        // example when roleId is missing.
        GCChannelBaseAccess channel = channel(null);
        if (channel != null) {
            channel.channelSubmitExtendData(event, roleData);
        }
    }

    @Override
    public String sdkGetGameId() {
        return GCGlobalConfig.getInstance().getGameId();
    }

    @Override
    public String sdkGetChannelId() {
        return GCGlobalConfig.getInstance().getChannelId();
    }

    /**
     * An uncaught exception becomes a crash row of the official SDK (sent when its log switch is
     * on), then goes on to the handler that was there before.
     */
    @Override
    public void sdkInitCrash() {
        // Keeps the handler that is present at call time, so crashes still reach it afterwards.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                // The crash is recorded with FAILED, the stack trace and the exception's class
                // name before any earlier handler runs.
                new GCOCrashPresenter().handleCrashLog(GCOCodeConfig.FAILED, GCMessageUtil.getStackTrace(throwable),
                        throwable.getClass().getName());
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }

    @Override
    public void sdkOnCreate(Activity activity) {
        // Every lifecycle hook goes through forEachChannel, which records the activity and reaches
        // all loaded channels, not just the first.
        forEachChannel(activity, channel -> channel.onCreate(activity));
    }

    @Override
    public void sdkOnStart(Activity activity) {
        forEachChannel(activity, channel -> channel.onStart(activity));
    }

    @Override
    public void sdkOnRestart(Activity activity) {
        forEachChannel(activity, channel -> channel.onRestart(activity));
    }

    @Override
    public void sdkOnResume(Activity activity) {
        forEachChannel(activity, channel -> channel.onResume(activity));
    }

    @Override
    public void sdkOnPause(Activity activity) {
        forEachChannel(activity, channel -> channel.onPause(activity));
    }

    @Override
    public void sdkOnStop(Activity activity) {
        forEachChannel(activity, channel -> channel.onStop(activity));
    }

    @Override
    public void sdkOnDestroy(Activity activity) {
        forEachChannel(activity, channel -> channel.onDestroy(activity));
    }

    @Override
    public void sdkOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        forEachChannel(activity, channel -> channel.onActivityResult(activity, requestCode, resultCode, data));
    }

    @Override
    public void sdkOnRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        forEachChannel(activity, channel -> channel.onRequestPermissionsResult(activity, requestCode, permissions, grantResults));
    }

    @Override
    public void sdkOnNewIntent(Activity activity, Intent intent) {
        forEachChannel(activity, channel -> channel.onNewIntent(activity, intent));
    }

    /** An activity hook, for every channel that loaded. */
    private void forEachChannel(Activity activity, Consumer<GCChannelBaseAccess> hook) {
        // Runs first so the activity is recorded even when no channel loaded.
        channel(activity);
        // A map created in channels() is a HashMap, so the hooks need not run in "channelList"
        // order.
        for (GCChannelBaseAccess channel : channels().values()) {
            if (channel != null) {
                hook.accept(channel);
            }
        }
    }

    /** The call's failure for a ready channel: the given code and text. */
    private void fail(Activity activity, GCFrameworkCallback callback, int code, String fieldName) {
        // readyChannel itself reports a missing channel or an unfinished init; only when both
        // checks pass is the given failure sent, so the callback gets exactly one answer.
        if (readyChannel(activity, callback) != null) {
            callback.onFailed(echo(code, fieldName));
        }
    }

    private void notOffered(Activity activity, GCFrameworkCallback callback) {
        // Used for the calls the channel does not offer, with the function error code.
        fail(activity, callback, GCCodeConfig.FUN_ERROR_CODE, GCCodeMsgConfigFieldName.CHANNEL_FUN_NOT_OFFERED_MSG);
    }

    /** The channel has no order query: the query fails. */
    @Override
    public void checkSingleOrder(Activity activity, GCFrameworkCallback callback) {
        // Fails with the order-query code once the channel is ready; no request is made.
        fail(activity, callback, GCCodeConfig.CHECK_SINGLE_ORDER_ERROR_CODE, GCCodeMsgConfigFieldName.CHECK_SINGLE_ORDER_ERROR_MSG);
    }

    /** ext is the code; it goes to the init config's redeemCodeUrl with the game and role. */
    @Override
    public void sdkRedeemCode(Activity activity, String ext, final GCFrameworkCallback callback) {
        // Checks run in order: channel and init, then a blank code, then the URL, each failing
        // with its own code.
        if (readyChannel(activity, callback) == null) {
            return;
        }
        if (ext == null || ext.trim().isEmpty()) {
            callback.onFailed(echo(GCCodeConfig.REDEEMCODE_NULL_ERROR_CODE, GCCodeMsgConfigFieldName.REDEEMCODE_NULL_ERROR_MSG));
            return;
        }
        if (initConfig("redeemCodeUrl").isEmpty()) {
            callback.onFailed(echo(GCCodeConfig.REDEEMCODE_URL_ERROR_CODE, GCCodeMsgConfigFieldName.REDEEMCODE_NO_URL_ERROR_MSG));
            return;
        }
        JsonObject params = new JsonObject();
        params.addProperty("gameId", sdkGetGameId());
        params.addProperty("channelId", sdkGetChannelId());
        params.addProperty("roleId", GCGlobalGame.getInstance().getRoleId());
        // The code is sent trimmed, so " ABC " goes out as "ABC"; roleId is whatever the last
        // sdkFlushGameUserInfo stored.
        params.addProperty("code", ext.trim());
        // The body is the JSON text encoded as UTF-8, and the reply is judged by resultCallback.
        GCHttpHelper.getInstance().asyncPostByteData(initConfig("redeemCodeUrl"), params.toString().getBytes(StandardCharsets.UTF_8),
                resultCallback(callback));
    }

    /** The init config's serverUrl lists the game's servers for this game version. */
    @Override
    public void sdkGetServerList(Activity activity, final GCFrameworkCallback callback) {
        if (readyChannel(activity, callback) == null) {
            return;
        }
        if (initConfig("serverUrl").isEmpty()) {
            callback.onFailed(echo(GCCodeConfig.SERVERLIST_URL_ERROR_CODE, GCCodeMsgConfigFieldName.SERVERLIST_NO_URL_ERROR_MSG));
            return;
        }
        String version = "";
        try {
            // If the package info cannot be read, the failure is logged and the request goes out
            // with an empty gameVersion.
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            GCLogUtil.logError(ConfigKeys.LOG_TAG, e);
        }
        // Uri.Builder appends and encodes the parameters, giving serverUrl followed by
        // ?gameId=g1&channelId=c1&gameVersion=1.0.
        GCHttpHelper.getInstance().asyncGetJsonData(Uri.parse(initConfig("serverUrl")).buildUpon()
                .appendQueryParameter("gameId", sdkGetGameId())
                .appendQueryParameter("channelId", sdkGetChannelId())
                .appendQueryParameter("gameVersion", version).build().toString(), resultCallback(callback));
    }

    /** A reply with errCode 0 is the call's success; any other is its failure. */
    private static GCHttpResultCallback resultCallback(final GCFrameworkCallback callback) {
        // Shared by the redeem and server-list requests; the game receives the unchanged body on
        // success and on failure.
        return new GCHttpResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JsonObject reply = GsonHolder.getGson().fromJson(response, JsonObject.class);
                    // A body without errCode, or one that is not JSON, throws; the exception is
                    // logged and the body goes to onFailed. For example, {"errCode":0} succeeds,
                    // while {"errCode":5} fails with that same text.
                    if (reply.get("errCode").getAsInt() == 0) {
                        callback.onSuccess(response);
                        return;
                    }
                } catch (RuntimeException e) {
                    GCLogUtil.logError(ConfigKeys.LOG_TAG, e);
                }
                callback.onFailed(response);
            }

            @Override
            public void onFailed(String message) {
                callback.onFailed(message);
            }
        };
    }

    @Override
    public void sdkChannelUidLoginFun(Activity activity, String s1, String s2, String s3, String s4, GCFrameworkCallback callback) {
        notOffered(activity, callback);
    }

    /** The channel has no sensitive-word service: the query fails. */
    @Override
    public void checkSensitiveWord(Activity mContext, String content, GCFrameworkCallback callback) {
        fail(mContext, callback, GCCodeConfig.CHECK_SENSITIVE_WORD_URL_ERROR_CODE, GCCodeMsgConfigFieldName.CHECK_SENSITIVE_WORD_URL_ERROR_MSG);
    }

    @Override
    public void sdkDeviceLogout(Activity mContext, String mOaid, GCFrameworkCallback callback) {
        notOffered(mContext, callback);
    }

    /** The channel has no gift service: the query fails. */
    @Override
    public void queryGift(Activity mContext, String roleId, String userId, String bindPhone, GCFrameworkCallback callback) {
        fail(mContext, callback, GCCodeConfig.CHANNEL_QUERYGIFT_CHANNEL_NAME_ERROR_CODE, GCCodeMsgConfigFieldName.CHANNEL_QUERYGIFT_ERROR_MSG);
    }

    /** The calls below take no callback and the channel offers none of them: they only log. */
    private static void logNotOffered(String call) {
        // The call name serves as the log tag, so openForum logs the not-offered text under the
        // tag "openForum".
        GCLogUtil.log(call, GCCodeMsgConfig.getInstance().getValue(GCCodeMsgConfigFieldName.CHANNEL_FUN_NOT_OFFERED_MSG));
    }

    @Override
    public void sdkGameRoleLogin(String s) {
        logNotOffered("sdkGameRoleLogin");
    }

    @Override
    public void openForum(Activity activity) {
        logNotOffered("openForum");
    }

    @Override
    public void openCustomerService(Activity activity, String gameid, String title, long roleId, long nowtime, String context) {
        logNotOffered("openCustomerService");
    }

    @Override
    public void simcityEvent(Activity mContext, String viewTitle, String adid, String roleid, String gender, String username,
                             String mobile, String alipay_account, String city_id, String guild_id, String total_pay,
                             String rechangekey, String riskcontrol, String countryid, String callback, String uid,
                             String inviteAdid, String extraParam, JSONArray itemList, int flag, String userKey) {
        logNotOffered("simcityEvent");
    }

    @Override
    public void simcityArchiv(Activity mContext, String orderid, String appsecret, long Uid, int Appid, int AreaId) {
        logNotOffered("simcityArchiv");
    }

    @Override
    public void jumpLeisureSubject(Activity mContext) {
        logNotOffered("jumpLeisureSubject");
    }
}
