/*
 * Supplies a GcFramework that works without any channel. Every call that takes a callback answers
 * at once, on the calling thread, with the same failure: FUN_ERROR_CODE with the base-package
 * message. Ad requests get that result as an ad error. Game and channel ids still come from
 * GCGlobalConfig. Lifecycle hooks and the calls without a callback do nothing, so the game can
 * call them in any order.
 */
package com.bradaza.gcframework.controller;

import android.app.Activity;
import android.content.Intent;

import com.bradaza.gcframework.GcFramework;
import com.bradaza.gcframework.callback.GCADFrameworkCallback;
import com.bradaza.gcframework.callback.GCFrameworkCallback;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.official.utils.GCCodeConfig;
import com.bradaza.official.utils.GCCodeMsgConfigFieldName;

import org.json.JSONArray;

/**
 * The base-package mode (accessModel not official): no channel is loaded, so each call that takes
 * a callback answers that no channel serves it, and the rest do nothing.
 */
public class GCFNCAImplements extends GcFramework {

    /**
     * Built fresh on each call through GCFrameworImplements.echo, so the text follows whatever
     * GCCodeMsgConfig holds at that moment.
     */
    private static String noChannel() {
        return GCFrameworImplements.echo(GCCodeConfig.FUN_ERROR_CODE, GCCodeMsgConfigFieldName.CHANNEL_INIT_BASE_PACKAGE_MSG);
    }

    @Override
    public void sdkInit(Activity activity, String gameid, String userKey, int loginOrientation, String projectId,
                        GCFrameworkCallback callback) {
        // No init state is kept here, so every later call fails the same way whether or not this
        // ran.
        callback.onFailed(noChannel());
    }

    @Override
    public void sdkLogin(Activity activity, String ext, GCFrameworkCallback callback) {
        // Login fails even after sdkInit, because nothing in this mode ever becomes initialized.
        callback.onFailed(noChannel());
    }

    @Override
    public void checkSingleOrder(Activity activity, GCFrameworkCallback callback) {
        callback.onFailed(noChannel());
    }

    @Override
    public void guestBindingPhone(Activity activity, GCFrameworkCallback callback) {
        callback.onFailed(noChannel());
    }

    @Override
    public void sdkLogout(Activity activity, String ext, GCFrameworkCallback callback) {
        callback.onFailed(noChannel());
    }

    @Override
    public void sdkRedeemCode(Activity activity, String ext, GCFrameworkCallback callback) {
        callback.onFailed(noChannel());
    }

    @Override
    public void sdkGetServerList(Activity activity, GCFrameworkCallback callback) {
        callback.onFailed(noChannel());
    }

    @Override
    public void sdkPayment(Activity activity, String orderid, int paycount, String productId, String productName,
                           String productDesc, String serverId, GCFrameworkCallback callback) {
        callback.onFailed(noChannel());
    }

    @Override
    public void showAd(Activity activity, String pointCode, String adId, GCADFrameworkCallback callback) {
        // An ad callback has no onFailed, so the failure goes through onAdError, with the code
        // passed on its own and again inside the text.
        callback.onAdError(GCCodeConfig.FUN_ERROR_CODE, noChannel());
    }

    @Override
    public void sdkChannelUidLoginFun(Activity activity, String s1, String s2, String s3, String s4, GCFrameworkCallback callback) {
        callback.onFailed(noChannel());
    }

    @Override
    public void sdkGameUpdate(Activity activity, GCFrameworkCallback callback) {
        callback.onFailed(noChannel());
    }

    @Override
    public void checkSensitiveWord(Activity mContext, String content, GCFrameworkCallback callback) {
        callback.onFailed(noChannel());
    }

    @Override
    public void sdkDeviceLogout(Activity mContext, String mOaid, GCFrameworkCallback callback) {
        callback.onFailed(noChannel());
    }

    @Override
    public void queryGift(Activity mContext, String roleId, String userId, String bindPhone, GCFrameworkCallback callback) {
        callback.onFailed(noChannel());
    }

    @Override
    public String sdkGetGameId() {
        // Ids come from the loaded config, the same as in official mode.
        return GCGlobalConfig.getInstance().getGameId();
    }

    @Override
    public String sdkGetChannelId() {
        return GCGlobalConfig.getInstance().getChannelId();
    }

    /**
     * The lifecycle hooks are empty: there is no channel to forward them to, and no activity is
     * recorded.
     */
    @Override
    public void sdkOnCreate(Activity activity) {
    }

    @Override
    public void sdkOnStart(Activity activity) {
    }

    @Override
    public void sdkOnRestart(Activity activity) {
    }

    @Override
    public void sdkOnResume(Activity activity) {
    }

    @Override
    public void sdkOnPause(Activity activity) {
    }

    @Override
    public void sdkOnStop(Activity activity) {
    }

    @Override
    public void sdkOnDestroy(Activity activity) {
    }

    @Override
    public void sdkOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void sdkOnRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void sdkOnNewIntent(Activity activity, Intent intent) {
    }

    /**
     * No uncaught-exception handler is installed in this mode.
     */
    @Override
    public void sdkInitCrash() {
    }

    /**
     * The float callbacks are dropped, so they are never called back in this mode.
     */
    @Override
    public void sdkSetFloatAccountChangeCallback(GCFrameworkCallback callback) {
    }

    @Override
    public void sdkSetFloatLogoutCallback(GCFrameworkCallback callback) {
    }

    /**
     * Role data is neither parsed nor kept here, so GCGlobalGame keeps its earlier values.
     */
    @Override
    public void sdkFlushGameUserInfo(String event, String roleData) {
    }

    @Override
    public void sdkGameRoleLogin(String s) {
    }

    @Override
    public void userCenter(Activity activity) {
    }

    @Override
    public void openForum(Activity activity) {
    }

    @Override
    public void sdkDataEvent(String eventId, String eventTag, String eventData, int userLevel, int vipLevel) {
    }

    @Override
    public void openCustomerService(Activity activity, String gameid, String title, long roleId, long nowtime, String context) {
    }

    @Override
    public void simcityEvent(Activity mContext, String viewTitle, String adid, String roleid, String gender, String username,
                             String mobile, String alipay_account, String city_id, String guild_id, String total_pay,
                             String rechangekey, String riskcontrol, String countryid, String callback, String uid,
                             String inviteAdid, String extraParam, JSONArray itemList, int flag, String userKey) {
    }

    @Override
    public void simcityArchiv(Activity mContext, String orderid, String appsecret, long Uid, int Appid, int AreaId) {
    }

    @Override
    public void jumpLeisureSubject(Activity mContext) {
    }
}
