/*
 * Runs the SDK login flows: it picks which login screen to open, sends quick, phone-code, one-key,
 * account, guest and bind-phone requests through GCOLoginModel, and acts on each server reply by
 * its errCode. Every request starts from the base class's public params plus flow-specific fields,
 * and every callback hops to the UI thread of the passed Activity to read the JSON "errCode" and
 * an optional data object. Success paths end in saveLoginResult, which stores the account as last
 * login and in the account list, may run authentication, and then reports to the game through
 * GCOfficial. Failures send a prompt mode and message to the calling view through gcoUpdateUI. The
 * singleton instance and bwUserInfo are shared state: the save methods write bwUserInfo, and
 * guestBindingPhone reads it.
 */
package com.bradaza.gcsdk.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.bradaza.gcframework.GcFramework;
import com.google.gson.JsonObject;
import com.bradaza.gcsdk.GCOfficial;
import com.bradaza.gcsdk.bean.GCOSdkConfigBean;
import com.bradaza.gcsdk.callback.GCODataCallbackInterface;
import com.bradaza.gcsdk.callback.GCOFinishCallback;
import com.bradaza.gcsdk.config.GCOCodeConfig;
import com.bradaza.gcsdk.config.GCOCodeMsgConfig;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.global.GCOGlobalConfig;
import com.bradaza.gcsdk.global.GCOUserInfo;
import com.bradaza.gcsdk.helper.GCDeviceHelper;
import com.bradaza.gcsdk.helper.GCGsonHelper;
import com.bradaza.gcsdk.model.GCOLoginModel;
import com.bradaza.gcsdk.utils.GCLogUtil;
import com.bradaza.gcsdk.utils.GCNetworkUtil;
import com.bradaza.gcsdk.utils.GCOUserInfoUtil;
import com.bradaza.gcsdk.utils.GCSPUtil;
import com.bradaza.gcsdk.view.GCOBaseView;
import com.bradaza.gcsdk.view.GCOFirstLoginView;
import com.bradaza.gcsdk.view.GCOGuestBindingPhoneView;
import com.bradaza.gcsdk.view.GCOOneKeyLoginView;
import com.bradaza.gcsdk.view.GCOQuickLoginView;
import com.bradaza.gcsdk.view.GCOTokenexpireAuthCodeSignView;
import com.bradaza.gcsdk.view.GCOTokenexpirePsdSignView;

import org.json.JSONObject;

public class GCOLoginPresenter extends GCOBasePresenter {

    /**
     * Shared instance that getInstance creates on its first call and returns from then on.
     */
    protected static GCOLoginPresenter Instance = null;
    /**
     * Account most recently built by saveLoginResult or saveBindLoginResult; guestBindingPhone
     * reads its gcOpenId when a bind succeeds without a re-login.
     */
    private GCOUserInfo bwUserInfo;

    /**
     * Restores the init config cached in shared preferences into GCOGlobalConfig, so a config
     * saved by an earlier init is present before login() checks it.
     */
    public GCOLoginPresenter() {
        String data = GCSPUtil.getInstance(GCOSysConfig.SDK_CONFIG_OFFICIAL).getString(GCOSysConfig.SDK_INIT_CONFIG_OFFICIAL);
        // When the stored string is empty, no bean is parsed and any config already in
        // GCOGlobalConfig is left as it is.
        if (!"".equals(data)) {
            GCOSdkConfigBean gcoSdkConfigBean = GCGsonHelper.gson().fromJson(data, GCOSdkConfigBean.class);
            GCOGlobalConfig.getInstance().setGcoSdkConfigBean(gcoSdkConfigBean);
        }
    }

    /**
     * Creates the presenter, and so runs the config restore, only on the first call.
     */
    public static GCOLoginPresenter getInstance(){
        if (Instance == null) {
            Instance = new GCOLoginPresenter();
        }
        return Instance;
    }

    /**
     * 登录
     *
     * @param activity
     */
    public void login(final Activity activity) {
        // Without an init config, login shows a toast and returns, and no login callback reaches
        // the game.
        if (GCOGlobalConfig.getInstance().getGcoSdkConfigBean() == null) {
            Toast.makeText(activity, GCOCodeMsgConfig.INIT_ERROR_MSG, Toast.LENGTH_SHORT).show();
            return;
        }
        // Decision order: with a last login, a guest account or game id "40" opens the chooser and
        // anything else tries a silent quick login with no view; with no last login but saved
        // accounts, the chooser opens; with neither, one-key login runs if enabled, otherwise the
        // first-login screen opens.
        String userinfo = GCOUserInfoUtil.getLastLoginInfo(activity);//获取最新一个用户的信息
        if (userinfo.length() > 0) {
            try {
                JSONObject object = new JSONObject(userinfo);
                GCOUserInfo userInfo = new GCOUserInfo(object);
                // Example: a last login whose gcAccountType is "guest" opens the quick-login
                // chooser instead of logging in automatically.
                if ("guest".equals(userInfo.getGcAccountType()) || "40".equals(GCOGlobalConfig.getInstance().getGameId())) {
                    GCOQuickLoginView.getInstance().init(activity);
                } else {
                    quickLogin(activity, userinfo, null);
                }
            } catch (Exception e) {
                // If the stored string cannot be parsed here, quickLogin is still tried, and its
                // own parse failure falls back to the first-login screen.
                quickLogin(activity, userinfo, null);
            }
        } else {
            // This branch is reached after startLogout has cleared the last-login marker while
            // saved accounts remain, so the user picks from the chooser.
            if (GCOUserInfoUtil.getLoginInfo(activity).length() > 0) {
                GCOQuickLoginView.getInstance().init(activity);
            } else {
                // One-key login is used only when the config flag equals CONFIG_SWITCH_ON; any
                // other value, including a missing one, opens the first-login screen.
                if (GCOSysConfig.CONFIG_SWITCH_ON.equals(GCOGlobalConfig.getInstance().getGcoSdkConfigBean().getEnableOneKeyLogin())) {
                    GCOOneKeyLoginView.getInstance().login(activity, false);
                } else {
                    GCOFirstLoginView.getInstance().init(activity, true);
                }
            }
        }
    }

    /**
     * 快速登录
     *
     * @param context
     * @param accountInfo
     */
    public void quickLogin(final Activity context, final String accountInfo, final GCOBaseView gcoBaseView) {
        // A null gcoBaseView means the call came from login() with no screen open, so failures
        // clear the last login and open the chooser instead of updating a view.
        JSONObject jsonInfo;

        try {
            jsonInfo = new JSONObject(accountInfo);
            final GCOUserInfo userInfo = new GCOUserInfo(jsonInfo);
            JsonObject requestParams = super.makePublicParams();
            // The client IP goes with each login request here; guestBindingPhone is the one
            // request that does not add it.
            String iPAddress = GCNetworkUtil.getIPAddress(true);
            requestParams.addProperty("gcToken", userInfo.getGcToken());
            requestParams.addProperty("gcUserName", userInfo.getGcUserName());
            requestParams.addProperty("ip", iPAddress);

            // The callback may arrive off the UI thread, so every toast, dialog and view change
            // below is posted with runOnUiThread.
            GCOLoginModel.getInstance().sendQuickLoginRequest(requestParams, new GCODataCallbackInterface() {
                @Override
                public void onFailed(String errCode) {
                    GCLogUtil.eTag(GCOSysConfig.TAG, errCode);
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, GCOCodeMsgConfig.NETWORK_ERROR_RETRY_MSG, Toast.LENGTH_SHORT).show();
                        }
                    });
                    // With no view, the last-login marker is cleared before the chooser opens, so
                    // the stored token is not reused automatically.
                    if(gcoBaseView == null){
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startLogout(context);
                                GCOQuickLoginView.getInstance().init(context);
                            }
                        });
                    } else {
                        // With a view, only the view is told about the network error, in Toast
                        // mode, and the stored login is kept.
                        gcoUpdateUI(gcoBaseView, "Toast", GCOCodeMsgConfig.NETWORK_ERROR_MSG);//网络异常
                    }

                }

                @Override
                public void onSuccess(final String data) {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Parsing expects an integer errCode, while the data object is
                            // optional; when it is absent, dataJson stays empty and every has()
                            // check below is false.
                            JsonObject serverData = GCGsonHelper.gson().fromJson(data, JsonObject.class);
                            int errCode = serverData.get("errCode").getAsInt();
                            JsonObject dataJson = new JsonObject();
                            if (serverData.has(GCOSysConfig.HTTP_DATA)) {
                                dataJson = serverData.get(GCOSysConfig.HTTP_DATA).getAsJsonObject();
                            }

                            //快速登录判断是否为登录封停
                            String loginDisableMsg = "";
                            // The message is read before the errCode branch; a value that cannot
                            // be read as a string is replaced by the fallback text.
                            if (dataJson.has("loginDisableMsg")) {
                                try {
                                    loginDisableMsg = dataJson.get("loginDisableMsg").getAsString();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    loginDisableMsg = "账号异常";
                                }
                            }

                            //快速登录成功
                            if (0 == errCode) {
                                // The view is dismissed before saveLoginResult, which stores the
                                // account and notifies the game.
                                gcoViewDismiss(gcoBaseView, errCode);

                                saveLoginResult(context, dataJson);
                            } else {
                                //游客账号过期 触发关联
                                if (GCOCodeConfig.GUEST_TIME_OUT == errCode) {
                                    // The returned guest account is stored as last login without
                                    // notifying the game, so guestBindingPhone can later read its
                                    // username from the last-login info.
                                    saveBindLoginResult(context,dataJson);
                                    GCOGuestBindingPhoneView.getInstance().init(context,true);
                                } else if (17 == errCode) { //无效的gc_token
                                    String gcAccountType = "";
                                    if (dataJson.has("gcAccountType")) {
                                        gcAccountType = dataJson.get("gcAccountType").getAsString();
                                    }
                                    if ("account".equals(gcAccountType)){
                                        GCOTokenexpirePsdSignView.getInstance().init(context,userInfo.getGcUserName(),"account");
                                        gcoViewDismiss(gcoBaseView, errCode);
                                    }else if ("phone".equals(gcAccountType)){
                                        GCOTokenexpireAuthCodeSignView.getInstance().init(context,userInfo.getGcUserName(),"phone");
                                        gcoViewDismiss(gcoBaseView, errCode);
                                    }
                                } else {
                                    // Like firstLogin and oneKeyLogin, "Toast" when the response has no promptMode.
                                    String promptMode = dataJson.has("promptMode") ? dataJson.get("promptMode").getAsString() : "Toast";
                                    if (gcoBaseView == null) {//单独登录时
                                        startLogout(context);
                                        GCOQuickLoginView.getInstance().init(context);
                                        // Example: promptMode "Dialog" shows an alert holding
                                        // loginDisableMsg; any value other than "Dialog" or
                                        // "Toast" shows no message.
                                        if ("Dialog".equals(promptMode)) {
                                            new AlertDialog.Builder(context).setMessage(loginDisableMsg).setTitle("警告").setPositiveButton("确定", null).show();
                                        } else if ("Toast".equals(promptMode)) {
                                            Toast.makeText(context, loginDisableMsg, Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        // A view that is showing gets the raw promptMode and
                                        // message, and decides how to present them itself.
                                        gcoUpdateUI(gcoBaseView, promptMode, loginDisableMsg);
                                    }
                                }
                            }
                        }
                    });

                }

            });
        } catch (Exception e) {
            // Any exception while building the request, such as unparseable accountInfo, sends the
            // user to the first-login screen.
            GCOFirstLoginView.getInstance().init(context,true);
        }
    }

    /**
     * 手机验证码登录
     *
     * @param context
     * @param messageCode
     * @param phoneNum
     * @param isQuickLogin
     */
    public void firstLogin(final Activity context, String messageCode, String phoneNum, final boolean isQuickLogin, final GCOBaseView gcoBaseView) {
        // Logs in with a phone number and SMS code. A network failure gives the view a null
        // promptMode and an empty message; how that is shown is up to the view.
        JsonObject requestParams = super.makePublicParams();
        String iPAddress = GCNetworkUtil.getIPAddress(true);
        requestParams.addProperty("messageCode", messageCode);
        requestParams.addProperty("phoneNum", phoneNum);
        requestParams.addProperty("ip", iPAddress);

        GCOLoginModel.getInstance().sendFirstLoginRequest(requestParams, new GCODataCallbackInterface() {
            @Override
            public void onFailed(String errCode) {
                GCLogUtil.eTag(GCOSysConfig.TAG, errCode);
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, GCOCodeMsgConfig.NETWORK_ERROR_RETRY_MSG, Toast.LENGTH_SHORT).show();
                    }
                });
                // gcoUpdateUI posts to the global activity itself, so it can be called from this
                // callback thread.
                gcoUpdateUI(gcoBaseView, null, "");
            }

            @Override
            public void onSuccess(final String data) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JsonObject serverData = GCGsonHelper.gson().fromJson(data, JsonObject.class);
                        int errCode = serverData.get("errCode").getAsInt();
                        JsonObject dataJson = new JsonObject();
                        if (serverData.has(GCOSysConfig.HTTP_DATA)) {
                            dataJson = serverData.get(GCOSysConfig.HTTP_DATA).getAsJsonObject();
                        }
                        //登录成功
                        if (0 == errCode) {
                            // On success the view closes first, then saveLoginResult stores the
                            // account and reports to the game.
                            gcoViewDismiss(gcoBaseView, errCode);

                            saveLoginResult(context, dataJson);
                        } else {
                            String loginDisableMsg = "";
                            if (dataJson.has("loginDisableMsg")) {
                                try {
                                    loginDisableMsg = dataJson.get("loginDisableMsg").getAsString();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    loginDisableMsg = "账号异常";
                                }
                            }
                            // Stays "Toast" when promptMode is missing, because JsonObject.get
                            // returns null and the catch swallows the resulting exception, and
                            // also when the value is not a string.
                            String promptMode = "Toast";
                            try {
                                promptMode = dataJson.get("promptMode").getAsString();
                            } catch (Exception e){

                            }
                            gcoUpdateUI(gcoBaseView, promptMode, loginDisableMsg);
                        }
                    }
                });

            }
        });
    }

    /**
     * 一键登录
     *
     * @param context
     * @param token
     * @param gcoBaseView
     */
    public void oneKeyLogin(final Activity context, String token, final GCOBaseView gcoBaseView) {
        // Logs in with an access token from one-key login and records a tracking event on both the
        // success and the failure reply.
        JsonObject requestParams = super.makePublicParams();
        String iPAddress = GCNetworkUtil.getIPAddress(true);
        requestParams.addProperty("accessToken", token);
        requestParams.addProperty("ip", iPAddress);

        GCOLoginModel.getInstance().sendOneKeyLoginRequest(requestParams, new GCODataCallbackInterface() {
            @Override
            public void onFailed(String errCode) {
                GCLogUtil.eTag(GCOSysConfig.TAG, errCode);
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, GCOCodeMsgConfig.NETWORK_ERROR_RETRY_MSG, Toast.LENGTH_SHORT).show();
                    }
                });
                gcoUpdateUI(gcoBaseView, null, "");
            }

            @Override
            public void onSuccess(final String data) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JsonObject serverData = GCGsonHelper.gson().fromJson(data, JsonObject.class);
                        int errCode = serverData.get("errCode").getAsInt();
                        JsonObject dataJson = new JsonObject();
                        if (serverData.has(GCOSysConfig.HTTP_DATA)) {
                            dataJson = serverData.get(GCOSysConfig.HTTP_DATA).getAsJsonObject();
                        }
                        //登录成功
                        if (0 == errCode) {

                            JsonObject jsonProperty = new JsonObject();
                            // Success and failure send the same event id and step value, told
                            // apart only by eventValue02: 0 on success, 1 on failure.
                            jsonProperty.addProperty("eventValue01",GCOSysConfig.EVENT_ONEKEYLOGIN_S3);
                            jsonProperty.addProperty("eventValue02",0);
                            GcFramework.getInstance().sdkDataEvent(GCOSysConfig.EVENT_ONEKEYLOGIN_TRACKING_ID,"0",jsonProperty.toString(),0,0);
                            gcoViewDismiss(gcoBaseView, errCode);

                            saveLoginResult(context, dataJson);
                        } else {
                            // The failure event is recorded before the message is extracted, so it
                            // fires for every non-zero errCode.
                            JsonObject jsonProperty = new JsonObject();
                            jsonProperty.addProperty("eventValue01",GCOSysConfig.EVENT_ONEKEYLOGIN_S3);
                            jsonProperty.addProperty("eventValue02",1);
                            GcFramework.getInstance().sdkDataEvent(GCOSysConfig.EVENT_ONEKEYLOGIN_TRACKING_ID,"0",jsonProperty.toString(),0,0);
                            String loginDisableMsg = "";
                            if (dataJson.has("loginDisableMsg")) {
                                try {
                                    loginDisableMsg = dataJson.get("loginDisableMsg").getAsString();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    loginDisableMsg = "账号异常";
                                }
                            }
                            String promptMode = "Toast";
                            try {
                                promptMode = dataJson.get("promptMode").getAsString();
                            } catch (Exception e){

                            }
                            gcoUpdateUI(gcoBaseView, promptMode, loginDisableMsg);
                        }
                    }
                });
            }
        });
    }

    /**
     * 帐号登录
     *
     * @param mContext
     * @param userName
     * @param passWord
     * @param gcoBaseView
     */
    public void accountLogin(final Activity mContext, String userName, String passWord, boolean isQuickLogin, final GCOBaseView gcoBaseView) {
        // Logs in with username and password. Unlike the other flows, the reply is parsed on the
        // callback thread and the final values are carried into the UI Runnable.
        JsonObject requestParams = super.makePublicParams();
        String iPAddress = GCNetworkUtil.getIPAddress(true);
        requestParams.addProperty("password", passWord);
        requestParams.addProperty("gcUserName", userName);
        requestParams.addProperty("ip", iPAddress);

        GCOLoginModel.getInstance().sendAccountLoginRequest(requestParams, new GCODataCallbackInterface() {
            @Override
            public void onFailed(String errCode) {
                GCLogUtil.eTag(GCOSysConfig.TAG, errCode);
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, GCOCodeMsgConfig.NETWORK_ERROR_RETRY_MSG, Toast.LENGTH_SHORT).show();
                    }
                });
                gcoUpdateUI(gcoBaseView, null, "");
            }

            @Override
            public void onSuccess(final String data) {
                final JsonObject serverData = GCGsonHelper.gson().fromJson(data, JsonObject.class);
                // A reply without errCode throws here, before anything is posted to the UI thread.
                final int errCode = serverData.get("errCode").getAsInt();

                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JsonObject dataJson = new JsonObject();
                        if (serverData.has(GCOSysConfig.HTTP_DATA)) {
                            dataJson = serverData.get(GCOSysConfig.HTTP_DATA).getAsJsonObject();
                        }
                        //帐号登录
                        if (0 == errCode) {
                            // Here the account is saved before the view is dismissed, the reverse
                            // of the other success paths.
                            saveLoginResult(mContext, dataJson);

                            gcoViewDismiss(gcoBaseView, errCode);
                        } else {
                            String loginDisableMsg = "";
                            if (dataJson.has("loginDisableMsg")) {
                                try {
                                    loginDisableMsg = dataJson.get("loginDisableMsg").getAsString();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    loginDisableMsg = "账号异常";
                                }
                            }
                            // Same default as elsewhere: a reply without promptMode is treated as
                            // "Toast".
                            String promptMode = dataJson.has("promptMode") ? dataJson.get("promptMode").getAsString() : "Toast";
                            gcoUpdateUI(gcoBaseView, promptMode, loginDisableMsg);
                        }
                    }
                });
            }
        });
    }

    /**
     * 游客登录
     *
     * @param mContext
     * @param isQuickLogin
     * @param gcoBaseView
     */
    public void guestRegister(final Activity mContext, boolean isQuickLogin, final GCOBaseView gcoBaseView) {
        // Registers a guest account. Only the IP is added to the public params.
        JsonObject requestParams = super.makePublicParams();
        String iPAddress = GCNetworkUtil.getIPAddress(true);
        requestParams.addProperty("ip", iPAddress);
        GCOLoginModel.getInstance().sendGuestRegisterRequest(requestParams, new GCODataCallbackInterface() {
            @Override
            public void onFailed(String errCode) {
                GCLogUtil.eTag(GCOSysConfig.TAG, errCode);
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, GCOCodeMsgConfig.NETWORK_ERROR_RETRY_MSG, Toast.LENGTH_SHORT).show();
                    }
                });
                gcoUpdateUI(gcoBaseView, null, "");
            }

            @Override
            public void onSuccess(final String data) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JsonObject serverData = GCGsonHelper.gson().fromJson(data, JsonObject.class);
                        final int errCode = serverData.get("errCode").getAsInt();
                        JsonObject dataJson = new JsonObject();
                        if (serverData.has(GCOSysConfig.HTTP_DATA)) {
                            dataJson = serverData.get(GCOSysConfig.HTTP_DATA).getAsJsonObject();
                        }
                        if (0 == errCode) {
                            // A success calls saveLoginResult, which shows the bind-phone toast
                            // when the returned account type is "guest".
                            saveLoginResult(mContext, dataJson);
                        } else {
                            // For a timed-out guest, the account is stored and the bind screen
                            // opens, and then control still falls through to the message update
                            // below.
                            if (GCOCodeConfig.GUEST_TIME_OUT == errCode) {
                                GCLogUtil.d("GCOCodeConfig.GUEST_TIME_OUT");
                                saveBindLoginResult(mContext,dataJson);
                                GCOGuestBindingPhoneView.getInstance().init(mContext,true);
                            }
                            String loginDisableMsg = "";
                            if (dataJson.has("loginDisableMsg")) {
                                try {
                                    loginDisableMsg = dataJson.get("loginDisableMsg").getAsString();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    loginDisableMsg = "账号异常";
                                }
                            }
                            String promptMode = dataJson.has("promptMode") ? dataJson.get("promptMode").getAsString() : "Toast";
                            gcoUpdateUI(gcoBaseView, promptMode, loginDisableMsg);
                        }
                        // Runs for every errCode, after any UI update, so the view receives the
                        // code and decides how to close.
                        gcoViewDismiss(gcoBaseView, errCode);
                    }
                });
            }
        });
    }

    /**
     * 游客绑定手机
     *
     * @param context
     * @param messageCode
     * @param phoneNum
     * @param isNeedLogin 绑定成功后是否需要登陆
     * @param gcoBaseView
     */
    public void guestBindingPhone(final Activity context, String messageCode, final String phoneNum, final boolean isNeedLogin, final GCOBaseView gcoBaseView) {
        // Binds a phone to the guest account named in the last-login info; this request carries no
        // IP field.
        JsonObject requestParams = super.makePublicParams();
        requestParams.addProperty("messageCode", messageCode);
        requestParams.addProperty("phoneNum", phoneNum);

        JSONObject jsonInfo;
        String userName = null;
        // If the last-login info cannot be parsed, userName stays null and Gson adds it to the
        // request as a JSON null.
        String userinfo = GCOUserInfoUtil.getLastLoginInfo(context);//获取最新一个用户的信息
        try {
            jsonInfo = new JSONObject(userinfo);
            GCOUserInfo userInfo = new GCOUserInfo(jsonInfo);
            userName = userInfo.getGcUserName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestParams.addProperty("gcUserName", userName);

        GCOLoginModel.getInstance().sendGuestBindingPhoneRequest(requestParams, new GCODataCallbackInterface() {
            @Override
            public void onFailed(String errCode) {
                GCLogUtil.eTag(GCOSysConfig.TAG, errCode);
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, GCOCodeMsgConfig.NETWORK_ERROR_RETRY_MSG, Toast.LENGTH_SHORT).show();
                    }
                });
                gcoUpdateUI(gcoBaseView, null, "");
            }

            @Override
            public void onSuccess(final String data) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JsonObject serverData = GCGsonHelper.gson().fromJson(data, JsonObject.class);
                        final int errCode = serverData.get("errCode").getAsInt();
                        JsonObject dataJson = new JsonObject();
                        if (serverData.has(GCOSysConfig.HTTP_DATA)) {
                            dataJson = serverData.get(GCOSysConfig.HTTP_DATA).getAsJsonObject();
                        }
                        if (0 == errCode) {
                            GCLogUtil.d("绑定成功1");
                            // Updates the stored account to the bound phone before the view
                            // closes.
                            GCOLocalUserChangePresenter.bindPhone(context,phoneNum);
                            GCLogUtil.d("绑定成功2");
                            gcoViewDismiss(gcoBaseView, errCode);
                            // With isNeedLogin, login() runs again and follows its usual decision
                            // order on the updated stored account.
                            if (isNeedLogin){
                                login(context);
                            }else {
                                // Binding already succeeded, so both authentication outcomes
                                // report SUCCESS to the game. onFailed sends only the bound phone
                                // as gcUserName, and onFinish forwards the authentication result.
                                if (GCOGlobalConfig.getInstance().getGcoSdkConfigBean() != null) {
                                    GCOAuthenticationPresenter.getInstance().authentication(context, bwUserInfo.gcOpenId, phoneNum, GCOGlobalConfig.getInstance().getGcoSdkConfigBean().getEnableCertification(), new GCOFinishCallback() {
                                        @Override
                                        public void onFailed() {
                                            JsonObject resultJson = new JsonObject();
                                            resultJson.addProperty("gcUserName", phoneNum);
                                            GCOfficial.getInstance().notifyOperationResult(GCOCodeConfig.SUCCESS, GCOSysConfig.BINDPHONE_CALLBACK, resultJson);
                                        }

                                        @Override
                                        public void onFinish(JsonObject jsonObject) {
                                            GCOfficial.getInstance().notifyOperationResult(GCOCodeConfig.SUCCESS, GCOSysConfig.BINDPHONE_CALLBACK, jsonObject);
                                        }
                                    });
                                }else {
                                    // Without an init config, authentication is skipped and
                                    // SUCCESS is reported with a null payload.
                                    GCOfficial.getInstance().notifyOperationResult(GCOCodeConfig.SUCCESS, GCOSysConfig.BINDPHONE_CALLBACK, null);
                                }
                            }
                        } else {
                            String loginDisableMsg = "";
                            if (dataJson.has("loginDisableMsg")) {
                                try {
                                    loginDisableMsg = dataJson.get("loginDisableMsg").getAsString();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    loginDisableMsg = "账号异常";
                                }
                            }
                            String promptMode = "Toast";
                            try {
                                promptMode = dataJson.get("promptMode").getAsString();
                            } catch (Exception e) {

                            }
                            gcoUpdateUI(gcoBaseView, promptMode, loginDisableMsg);
                        }
                    }
                });

            }
        });
    }

    /**
     * Stores the same account fields as saveLoginResult except age, marks the account as last
     * login, and neither authenticates nor notifies the game.
     */
    public void saveBindLoginResult(Activity context, JsonObject data){
        bwUserInfo = new GCOUserInfo();
        // The device id comes from the device helper, not from the server reply.
        bwUserInfo.deviceId = GCDeviceHelper.getGCDeviceId();
        if (data.has("gcUserName")) {
            bwUserInfo.gcUserName = data.get("gcUserName").getAsString();
        }
        if (data.has("gcOpenId")) {
            bwUserInfo.gcOpenId = data.get("gcOpenId").getAsString();
        }
        if (data.has("gcToken")) {
            bwUserInfo.gcToken = data.get("gcToken").getAsString();
        }
        if (data.has("gcNickName")) {
            bwUserInfo.gcNickName = data.get("gcNickName").getAsString();
        }
        if (data.has("gcAccountType")) {
            bwUserInfo.gcAccountType = data.get("gcAccountType").getAsString();
        }
        if (data.has("hasIdentify")) {
            bwUserInfo.hasIdentify = data.get("hasIdentify").getAsString();
        }

        //标记的是最近登录的账号
        GCOUserInfoUtil.addLoginInfo(context, bwUserInfo);
        GCOUserInfoUtil.setLastLoginInfo(context, bwUserInfo.toString());
    }

    /**
     * 保存账号信息
     *
     * @param context
     * @param data
     */
    public void saveLoginResult(Activity context, JsonObject data) {
        // Builds two objects from the reply: bwUserInfo, which is persisted, and jsonObject, which
        // is sent to the game. gcNickName is only stored, while action, nonageTime, gcUserNum and
        // userCreateTime are only sent.
        final JsonObject jsonObject = new JsonObject();
        bwUserInfo = new GCOUserInfo();
        bwUserInfo.deviceId = GCDeviceHelper.getGCDeviceId();
        if (data.has("gcUserName")) {
            bwUserInfo.gcUserName = data.get("gcUserName").getAsString();
            jsonObject.addProperty("gcUserName", bwUserInfo.gcUserName);
        }
        if (data.has("gcOpenId")) {
            bwUserInfo.gcOpenId = data.get("gcOpenId").getAsString();
            jsonObject.addProperty("gcOpenId", bwUserInfo.gcOpenId);
        }
        if (data.has("gcToken")) {
            bwUserInfo.gcToken = data.get("gcToken").getAsString();
            jsonObject.addProperty("gcToken", bwUserInfo.gcToken);
        }
        if (data.has("gcNickName")) {
            bwUserInfo.gcNickName = data.get("gcNickName").getAsString();
        }
        // Left null when the reply has no account type; such an account is not treated as a guest,
        // so it gets no toast and may be authenticated.
        String gcAccountType = null;
        if (data.has("gcAccountType")) {
            gcAccountType = data.get("gcAccountType").getAsString();
            bwUserInfo.gcAccountType = gcAccountType;
            jsonObject.addProperty("gcAccountType", bwUserInfo.gcAccountType);
        }
        if (data.has("hasIdentify")) {
            bwUserInfo.hasIdentify = data.get("hasIdentify").getAsString();
            jsonObject.addProperty("hasIdentify", data.get("hasIdentify").getAsString());
        }
        if (data.has("action")) {
            jsonObject.addProperty("action", data.get("action").getAsString());
        }
        if (data.has("age")) {
            // The server's age is stored and sent, but the authentication branch below may
            // overwrite it in jsonObject.
            bwUserInfo.age = data.get("age").getAsInt();
            jsonObject.addProperty("age", data.get("age").getAsInt());
        }
        if (data.has("nonageTime")) {
            jsonObject.addProperty("nonageTime", data.get("nonageTime").getAsString());
        }
        if ("guest".equals(gcAccountType)) {
            Toast.makeText(context, "为了您的账号安全，请尽快绑定手机号", Toast.LENGTH_LONG).show();
        }
        if (data.has("gcUserNum")) {
            // gcUserNum is read as an int and userCreateTime as a long; a value that does not fit
            // these throws.
            jsonObject.addProperty("gcUserNum", data.get("gcUserNum").getAsInt());
        }
        if (data.has("userCreateTime")) {
            jsonObject.addProperty("userCreateTime", data.get("userCreateTime").getAsLong());
        }
        //标记的是最近登录的账号
        GCOUserInfoUtil.addLoginInfo(context, bwUserInfo);
        // The account is added to the stored list and marked as last login before authentication
        // runs, so both are kept even when the login callback is delayed.
        GCOUserInfoUtil.setLastLoginInfo(context, bwUserInfo.toString());
        // Authentication runs only when hasIdentify equals CERTIFICATION_NO (ignoring case), an
        // init config exists, and the account is not a guest; otherwise the game is notified at
        // once.
        if (GCOSysConfig.CERTIFICATION_NO.equalsIgnoreCase(bwUserInfo.hasIdentify) && GCOGlobalConfig.getInstance().getGcoSdkConfigBean() != null && !"guest".equals(gcAccountType)) {
            GCOAuthenticationPresenter.getInstance().authentication(context, bwUserInfo.gcOpenId, bwUserInfo.gcUserName, GCOGlobalConfig.getInstance().getGcoSdkConfigBean().getEnableCertification(), new GCOFinishCallback() {
                @Override
                public void onFailed() {
                    // An authentication failure still reports code 7000 with the login data
                    // unchanged.
                    GCOfficial.getInstance().notifyOperationResult(7000, GCOSysConfig.LOGIN_CALLBACK, jsonObject);
                }

                @Override
                public void onFinish(JsonObject authResult) {
                    // Example: the server sends age 20 and the authentication result has no age,
                    // so age becomes -1 and replaces 20 in the callback payload, since addProperty
                    // overwrites an existing key.
                    int age = -1;
                    if (authResult.has("age")) {
                        age = authResult.get("age").getAsInt();
                    }
                    jsonObject.addProperty("age", age);
                    GCOfficial.getInstance().notifyOperationResult(7000, GCOSysConfig.LOGIN_CALLBACK, jsonObject);
                }
            });
        } else {
            GCOfficial.getInstance().notifyOperationResult(7000, GCOSysConfig.LOGIN_CALLBACK, jsonObject);
        }
    }

    /**
     * Does nothing when there is no view or no global activity context. It posts to that global
     * activity, and runOnUiThread runs the action at once when already on the UI thread.
     */
    private void gcoViewDismiss(final GCOBaseView gcoBaseView, final int errCode) {
        if (gcoBaseView == null || GCOGlobalConfig.getInstance().getActivityContext() == null) return;
        GCOGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gcoBaseView.gcoViewDismiss(errCode);
            }
        });
    }

    /**
     * Same guards as gcoViewDismiss. The posting lets the onFailed callbacks call it from a non-UI
     * thread.
     */
    private void gcoUpdateUI(final GCOBaseView gcoBaseView, final String promptMode, final String loginMsg) {
        if (gcoBaseView == null || GCOGlobalConfig.getInstance().getActivityContext() == null) return;
        GCOGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gcoBaseView.gcoUpdateUI(promptMode, loginMsg);
            }
        });
    }

    /**
     * 到账号关联页面
     *
     * @param activity
     */
    public void bindPhone(Activity activity) {
        // Opens the bind screen with false, where the timeout paths pass true.
        GCOGuestBindingPhoneView.getInstance().init(activity, false);
    }

    public void notifyBindCancelResult() {
        // Tells the game the bind was cancelled, with no payload.
        GCOfficial.getInstance().notifyOperationResult(GCOCodeConfig.CANCEL, GCOSysConfig.BINDPHONE_CALLBACK, null);
    }

    public void notifyLoginCancelResult() {
        // Tells the game the login was cancelled with code 7002, set apart from the 7000 sent by
        // saveLoginResult.
        GCOfficial.getInstance().notifyOperationResult(7002, GCOSysConfig.LOGIN_CALLBACK, null);
    }


    /**
     * Clears only the last-login marker; the saved account list is kept, so the next login() opens
     * the chooser instead of logging in automatically.
     */
    public void startLogout(Context mContext) {
        GCOUserInfoUtil.setLastLoginInfo(mContext,"");
    }
}
