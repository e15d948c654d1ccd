/*
 * Defines the abstract entry point through which a game calls the SDK, covering init, login,
 * logout, payment, ads, server lists, customer service, event reporting and lifecycle forwarding.
 * getInstance lazily creates one implementation, GCFNCAImplements outside official mode and
 * GCFrameworImplements in it, and returns that same object on every later call. Callers obtain the
 * instance first and then call the abstract methods on it; the only state held here is that
 * instance.
 */
package com.bradaza.gcframework;

import android.app.Activity;
import android.content.Intent;

import com.bradaza.gcframework.callback.GCADFrameworkCallback;
import com.bradaza.gcframework.callback.GCFrameworkCallback;
import com.bradaza.gcframework.controller.GCFNCAImplements;
import com.bradaza.gcframework.controller.GCFrameworImplements;
import com.bradaza.gcframework.helper.ModeChecker;
import com.bradaza.gcframework.utils.ObjectUtil;

import org.json.JSONArray;

/*
 * 内部使用SDK接入方式
 */
public abstract class GcFramework {

    /**
     * Set once by getInstance and never reset, so the mode checked on the first call fixes the
     * implementation for the life of the process.
     */
    private static GcFramework instance = null;

    // 获取对象
    public static synchronized GcFramework getInstance() {
        // Creation happens while holding the class lock, so concurrent first calls build only one
        // implementation.
        if (instance == null) {
            synchronized (GcFramework.class) {
                if (ObjectUtil.isNull(instance)) {
                    ModeChecker modeChecker = new ModeChecker();
                    boolean isOfficialMode = modeChecker.isOfficialMode();
                    // ModeChecker makes the same official-mode test the launcher uses, and its
                    // answer picks the implementation that serves all calls.
                    if (!isOfficialMode) {
                        instance = new GCFNCAImplements();
                    } else {
                        instance = new GCFrameworImplements();
                    }
                }
            }
        }
        return instance;
    }

    public abstract void sdkInit(final Activity activity, String gameid, String userKey,
                                 int loginOrientation, String projectId,
                                 GCFrameworkCallback callback);

    /**
     * These hooks take the same arguments as the Activity callbacks they are named after, so a
     * host activity can forward each one with its own arguments.
     */
    public abstract void sdkOnCreate(Activity activity);

    public abstract void sdkOnStart(Activity activity);

    public abstract void sdkOnRestart(Activity activity);

    public abstract void sdkOnResume(Activity activity);

    public abstract void sdkOnPause(Activity activity);

    public abstract void sdkOnStop(Activity activity);

    public abstract void sdkOnDestroy(Activity activity);

    /**
     * These two follow the parameter lists of onActivityResult and onRequestPermissionsResult, so
     * a host activity can pass the values through unchanged.
     */
    public abstract void sdkOnActivityResult(Activity activity, int requestCode, int resultCode,
                                             Intent data);

    public abstract void sdkOnRequestPermissionsResult(Activity activity, int requestCode,
                                                       String[] permissions, int[] grantResults);

    public abstract void sdkOnNewIntent(Activity activity, Intent intent);

    public abstract void sdkInitCrash();

    public abstract void sdkLogin(final Activity activity, String ext, GCFrameworkCallback callback);

    public abstract void checkSingleOrder(final Activity activity, GCFrameworkCallback callback);

    public abstract void guestBindingPhone(final Activity activity, GCFrameworkCallback callback);

    public abstract void sdkLogout(final Activity activity, String ext, GCFrameworkCallback callback);

    public abstract void sdkRedeemCode(Activity activity, String ext, GCFrameworkCallback callback);

    public abstract void sdkGetServerList(final Activity activity, GCFrameworkCallback callback);

    public abstract void sdkPayment(final Activity activity, String orderid, int paycount, String productId,
                                    String productName, String productDesc, String serverId,
                                    GCFrameworkCallback callback);

    /**
     * Ad results come back through GCADFrameworkCallback rather than the GCFrameworkCallback used
     * by the other actions.
     */
    public abstract void showAd(Activity activity, String pointCode, String adId, GCADFrameworkCallback callback);

    /**
     * These register callbacks for later events instead of starting an action, which is why they
     * take no Activity.
     */
    public abstract void sdkSetFloatAccountChangeCallback(GCFrameworkCallback callback);

    public abstract void sdkSetFloatLogoutCallback(GCFrameworkCallback callback);

    /**
     * Event reporting methods like this one take no callback, so the caller gets no result from
     * them.
     */
    public abstract void sdkFlushGameUserInfo(String event, String roleData);

    public abstract void sdkChannelUidLoginFun(Activity activity, String s1, String s2, String s3, String s4, GCFrameworkCallback callback);

    public abstract void sdkGameRoleLogin(String s);

    public abstract void sdkGameUpdate(Activity activity,GCFrameworkCallback callback);

    public abstract void userCenter(final Activity activity);

    public abstract void openForum(Activity activity);

    public abstract void sdkDataEvent(String eventId, String eventTag, String eventData, int userLevel, int vipLevel);

    public abstract void openCustomerService(Activity activity, String gameid, String title, long roleId, long nowtime, String context);

    public abstract void simcityEvent(Activity mContext, String viewTitle, String adid, String roleid,
                                      String gender, String username, String mobile, String alipay_account,
                                      String city_id, String guild_id, String total_pay, String rechangekey,
                                      String riskcontrol, String countryid, String callback, String uid,
                                      String inviteAdid, String extraParam, JSONArray itemList, int flag, String userKey);

    public abstract void simcityArchiv(Activity mContext, String orderid, String appsecret, long Uid, int Appid, int AreaId);

    // 跳转到留资制游戏主体
    public abstract void jumpLeisureSubject(Activity mContext);

    // 敏感词检测
    public abstract void checkSensitiveWord(Activity mContext, String content, GCFrameworkCallback callback);

    public abstract void sdkDeviceLogout(Activity mContext, String mOaid, GCFrameworkCallback callback);
    // 获取游戏当前的gameId
    public abstract String sdkGetGameId();
    // 获取游戏当前的channelId
    public abstract String sdkGetChannelId();
    // 查询礼包
    public abstract void queryGift(final Activity mContext, String roleId, String userId, String bindPhone, GCFrameworkCallback callback);

}
