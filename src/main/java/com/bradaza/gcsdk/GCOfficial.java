/*
 * Serves as the single entry point an app calls for init, login, phone binding, payment, user
 * center and logout, and hands each request to a presenter. Each of these six request methods
 * first records the activity in GCOGlobalConfig. Login, bind and pay also store their callback
 * there. Results come back through notifyOperationResult, which picks the stored callback by
 * callback type and result code, or posts logout results to the handler that GCOGlobalConfig
 * returns. startPay may turn into identity certification instead, depending on the saved
 * last-login record and the config bean.
 */
package com.bradaza.gcsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonObject;
import com.bradaza.gcsdk.callback.GCOCallback;
import com.bradaza.gcsdk.callback.GCOFinishCallback;
import com.bradaza.gcsdk.config.GCOCodeConfig;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.global.GCOGlobalConfig;
import com.bradaza.gcsdk.global.GCOUserInfo;
import com.bradaza.gcsdk.presenter.GCOAuthenticationPresenter;
import com.bradaza.gcsdk.presenter.GCOHeartbeatPresenter;
import com.bradaza.gcsdk.presenter.GCOInitPresenter;
import com.bradaza.gcsdk.presenter.GCOLoginPresenter;
import com.bradaza.gcsdk.presenter.GCOPayPresenter;
import com.bradaza.gcsdk.presenter.GCOUserCenterPresenter;
import com.bradaza.gcsdk.utils.GCOUserInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GCOfficial {
    /**
     * Created by getInstance on first use and then shared, so calls such as those in startPay's
     * certification callback reach the same object the app calls into.
     */
    protected static GCOfficial Instance;

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static GCOfficial getInstance() {
        if (Instance == null) {
            Instance = new GCOfficial();
        }

        return Instance;
    }

    /**
     * The handler goes straight to the init presenter here. Logout results are later delivered
     * through the handler that GCOGlobalConfig returns.
     */
    public void init(Activity activity, Handler handler, GCOCallback callback) {
        GCOGlobalConfig.getInstance().setActivityContext(activity);
        GCOInitPresenter.getInstance().init(activity, handler, callback);
    }

    /**
     * The callback is stored before login starts because results arrive through
     * notifyOperationResult, which reads it from GCOGlobalConfig rather than from this call.
     */
    public void login(Activity activity, GCOCallback callback) {
        GCOGlobalConfig.getInstance().setActivityContext(activity);
        GCOGlobalConfig.getInstance().setLoginGCOCallback(callback);
        GCOLoginPresenter.getInstance().login(activity);
    }

    public void bindPhone(Activity activity, GCOCallback callback) {
        GCOGlobalConfig.getInstance().setActivityContext(activity);
        GCOGlobalConfig.getInstance().setBindGCOCallback(callback);
        GCOLoginPresenter.getInstance().bindPhone(activity);
    }

    public void startPay(final Activity activity, final String productName, final String productId, final int amount, final String gcOrderId, final String openId, String roleId, String roleLevel, String vipLevel, String gameServerId, String roleName, final GCOCallback callback) {
        GCOGlobalConfig.getInstance().setActivityContext(activity);
        GCOGlobalConfig.getInstance().setPayGCOCallback(callback);
        // Is null when nothing is saved or the saved text is not valid JSON; a null record skips
        // the certification check below.
        final GCOUserInfo userInfo = this.initLoginInfo(activity);
        // users without identity verification must pass certification before paying
        if (GCOGlobalConfig.getInstance().getGcoSdkConfigBean() != null && GCOSysConfig.CONFIG_SWITCH_ON.equals(GCOGlobalConfig.getInstance().getGcoSdkConfigBean().getEnablePayCertification()) && userInfo != null && GCOSysConfig.CERTIFICATION_NO.equalsIgnoreCase(userInfo.getHasIdentify())) {
            // Certification takes the place of payment on this path: both outcomes report code
            // 7005 with this order id to the pay callback, and pay is never called here.
            GCOAuthenticationPresenter.getInstance().authentication(activity, userInfo.gcOpenId, userInfo.gcUserName, GCOGlobalConfig.getInstance().getGcoSdkConfigBean().getEnableCertification(), new GCOFinishCallback() {
                @Override
                public void onFailed() {
                    JsonObject result = new JsonObject();
                    result.addProperty("gcOrderId", gcOrderId);
                    GCOfficial.getInstance().notifyOperationResult(7005, GCOSysConfig.PAY_CALLBACK, result);
                }

                @Override
                public void onFinish(JsonObject finishResult) {
                    JsonObject result = new JsonObject();
                    result.addProperty("gcOrderId", gcOrderId);
                    GCOfficial.getInstance().notifyOperationResult(7005, GCOSysConfig.PAY_CALLBACK, result);
                    // Posted to the activity's UI thread so the heartbeat runs on the main thread
                    // whichever thread delivered onFinish.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            GCOHeartbeatPresenter.getInstance().heartbeat();
                        }
                    });
                }
            });
        } else {
            // Reached when the config bean is absent, the pay-certification switch is not
            // CONFIG_SWITCH_ON, no login is saved, or hasIdentify differs from CERTIFICATION_NO
            // ignoring case.
            GCOPayPresenter.getInstance().pay(activity, productName, productId, amount, gcOrderId, openId, roleId, roleLevel, vipLevel, gameServerId, roleName);
        }

    }

    public void openUserCenter(Activity activity, String roleId) {
        GCOGlobalConfig.getInstance().setActivityContext(activity);
        GCOUserCenterPresenter.getInstance().init(activity, roleId);
    }

    public void startLogout(Activity activity) {
        GCOGlobalConfig.getInstance().setActivityContext(activity);
        GCOLoginPresenter.getInstance().startLogout(activity);
    }

    /**
     * Routes a result to the callback stored for callbackType, and a code with no branch under its
     * type is dropped silently. Example: (7005, PAY_CALLBACK, {"gcOrderId":"A1"}) calls the pay
     * callback's onFail with that JSON text.
     */
    public void notifyOperationResult(int what, String callbackType, JsonObject data) {
        // A null payload becomes an empty object, so callbacks receive "{}" instead of a null
        // string.
        if (data == null) {
            data = new JsonObject();
        }

        if (GCOSysConfig.LOGIN_CALLBACK.equals(callbackType)) {
            if (what == 7000) {
                GCOGlobalConfig.getInstance().getLoginGCOCallback().onSuccess(data.toString());
            } else if (what == 7001) {
                GCOGlobalConfig.getInstance().getLoginGCOCallback().onFail(data.toString());
            } else if (what == 7002) {
                GCOGlobalConfig.getInstance().getLoginGCOCallback().onCancel();
            }
        } else if (GCOSysConfig.PAY_CALLBACK.equals(callbackType)) {
            if (what == 7004) {
                GCOGlobalConfig.getInstance().getPayGCOCallback().onSuccess(data.toString());
            } else if (what == 7005) {
                GCOGlobalConfig.getInstance().getPayGCOCallback().onFail(data.toString());
            } else if (what == 7006) {
                GCOGlobalConfig.getInstance().getPayGCOCallback().onCancel();
            }
        } else if (GCOSysConfig.LOGOUT_CALLBACK.equals(callbackType)) {
            // Logout has no stored callback: code 7003 goes to the handler as a Message whose what
            // is 7003, and any other code is ignored.
            if (what == 7003) {
                Message message = new Message();
                message.what = what;
                GCOGlobalConfig.getInstance().getHandler().sendMessage(message);
            }
        } else if (GCOSysConfig.BINDPHONE_CALLBACK.equals(callbackType) && GCOGlobalConfig.getInstance().getBindGCOCallback() != null) {
            if (what == GCOCodeConfig.SUCCESS) {
                GCOGlobalConfig.getInstance().getBindGCOCallback().onSuccess(data.toString());
            } else if (what == GCOCodeConfig.FAILED) {
                GCOGlobalConfig.getInstance().getBindGCOCallback().onFail(data.toString());
            } else if (what == GCOCodeConfig.CANCEL) {
                GCOGlobalConfig.getInstance().getBindGCOCallback().onCancel();
            }
        }

    }

    /**
     * Returns null for an empty saved string or for text that fails to parse as JSON. The parse
     * error is only printed.
     */
    private GCOUserInfo initLoginInfo(Context context) {
        String lastLoginInfo = GCOUserInfoUtil.getLastLoginInfo(context);
        if (lastLoginInfo.length() > 0) {
            try {
                return new GCOUserInfo(new JSONObject(lastLoginInfo));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
