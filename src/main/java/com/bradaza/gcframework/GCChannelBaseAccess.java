/*
 * Defines what a channel must supply for the framework's official mode: init, login, logout,
 * payment, ads, events and update, each reporting through its own callback type. Instances are
 * made by reflection, so a subclass needs a public no-argument constructor. The activity hooks
 * have empty defaults, so a channel overrides only those it needs; the framework calls them for
 * every channel that loaded, not just the first.
 */
package com.bradaza.gcframework;

import android.app.Activity;
import android.content.Intent;

import com.bradaza.gcframework.callback.GCADChannelCallback;
import com.bradaza.gcframework.callback.GCChannelCallback;
import com.bradaza.gcframework.callback.GCChannelLoginCallback;
import com.bradaza.gcframework.callback.GCChannelLogoutCalback;
import com.bradaza.gcframework.callback.GCChannelPayCallback;

/**
 * One channel as the framework drives it. A channel is created by name from its "channelList"
 * entry (ConfigKeys.CHANNEL_CLASS_FORMAT); the activity hooks are routed from the game's activity.
 */
public abstract class GCChannelBaseAccess {

    /** A result message: code (0 success, 1 failure, 2 cancel) and text. */
    public static final String RETURN_MSG = "{\"code\":%d,\"msg\":\"%s\"}";
    public static final String CHANNEL_LOG_TAG = "GCChannel";

    /**
     * params is the stored channel config as JSON with a "channelId" property added. The framework
     * asks for the init config only after onSuccess, so a channel that never answers leaves the
     * framework uninitialized.
     */
    public abstract void channelInit(Activity context, String params, GCChannelCallback gcChannelCallback);

    /** The init config from the init host, as JSON (adParams, extra and the SDK settings). */
    public abstract void setGCInitResult(String initresult);

    public abstract void channelLogin(Activity context, GCChannelLoginCallback gcChannelLoginCallback);

    public abstract void channelLogout(Activity context, GCChannelLogoutCalback gcChannelLogoutCalback);

    /**
     * Arguments arrive as order id, description, an extension (the framework passes its server id
     * here), amount, product name, product id and an extra string. On success, msg is parsed as a
     * JSON object and "orderId" is added to it.
     */
    public abstract void channelPayment(Activity context, String orderId, String orderDes, String extension1, int orderAmount,
                                        String productName, String productId, String ext, GCChannelPayCallback gcChannelPayCallback);

    public abstract void channelSubmitExtendData(String eventCode, String params);

    /**
     * adType is the key whose id matched, advertiser is the first key under the init config's
     * adParams "time", and data is the point code's JSON of ad ids by type.
     */
    public abstract void showAd(Activity context, String adType, String advertiser, String data, GCADChannelCallback callback);

    public abstract void sdkDataEvent(String eventId, String eventTag, String eventData, int userLevel, int vipLevel);

    public abstract void gameUpdate(Activity context, GCChannelCallback gcChannelCallback);

    public abstract void guestBindingPhone(Activity context, GCChannelCallback gcChannelCallback);

    public abstract void userCenter(Activity context);

    public abstract String getChannelType();

    public abstract String getOaId();

    /** The callback for a logout made from the channel's own UI. */
    public void channelSetFloatLogoutCallback(GCChannelLogoutCalback logoutCallback) {
    }

    public void onCreate(Activity context) {
    }

    public void onStart(Activity context) {
    }

    public void onRestart(Activity context) {
    }

    public void onResume(Activity context) {
    }

    public void onPause(Activity context) {
    }

    public void onStop(Activity context) {
    }

    public void onDestroy(Activity context) {
    }

    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Activity context, Intent intent) {
    }

    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
    }
}
