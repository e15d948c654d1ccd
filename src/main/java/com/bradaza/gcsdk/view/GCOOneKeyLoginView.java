/*
 * Runs carrier one-tap phone login through PhoneNumberAuthHelper and falls back to the quick or
 * first-login dialog when it fails. init must run before login: it creates the token listener,
 * gets the helper with the channel's key and prefetches the number, reporting to the callback
 * whether or not the prefetch succeeds. login chooses a landscape or portrait dialog layout from
 * the screen size, configures the auth page, shows a spinner and asks for a token within 5000 ms.
 * Both outcomes reach the listener from init, which records a tracking event, hides the spinner,
 * and either passes the token to GCOLoginPresenter.oneKeyLogin or closes the page and opens
 * another login dialog.
 */
package com.bradaza.gcsdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.bradaza.gcframework.GcFramework;
import com.google.gson.JsonObject;
import com.bradaza.gcsdk.callback.GCOCallback;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.global.GCOGlobalConfig;
import com.bradaza.gcsdk.presenter.GCOLoginPresenter;
import com.bradaza.gcsdk.utils.GCLogUtil;
import com.bradaza.gcsdk.utils.GCOUserInfoUtil;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

public class GCOOneKeyLoginView implements GCOBaseView {
    private Activity mContext;

    /**
     * Minimum gap in milliseconds between two fallbacks to another login dialog, checked by
     * isFastClick.
     */
    private static final long CLICK_INTERVAL = 500;
    /**
     * Static, so the window is shared by all instances; it starts at 0, which lets the first check
     * pass.
     */
    private static long mLastClickTime;
    private BaseUIConfig mUIConfig;//各种控件样式，参考BaseUIConfig类
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    private boolean isLandScreen = true;//当前手机旋转到横屏还是竖屏，true为横屏
    private boolean isShowToast = false;//一键登录失败时，是否提示登录失败
    private TokenResultListener mTokenResultListener;//运营商授权页回调接口
    private ProgressDialog mProgressDialog;//一键登录时请求数据进度条
    protected static GCOOneKeyLoginView Instance = null;

    /**
     * 返回 GCOOneKeyLoginView 实例
     */
    public static GCOOneKeyLoginView getInstance() {
        if (Instance == null) {
            Instance = new GCOOneKeyLoginView();
        }
        return Instance;
    }

    public void init(Activity context, GCOCallback gcoCallback) {
        mContext = context;
        // Receives every result of getLoginToken, both the auth page opening and the final token
        // or failure; on the success path any code other than 600001 and 600000 is ignored.
        mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                Log.i("GCTAG", "onTokenSuccess");
                hideLoadingDialog();
                TokenRet tokenRet;
                try {
                    tokenRet = TokenRet.fromJson(ret);
                    //唤起授权页成功
                    if ("600001".equals(tokenRet.getCode())) {
                        Log.i("GCTAG", "唤起授权页成功：" + ret);
                    }
                    //获取token成功
                    if ("600000".equals(tokenRet.getCode())) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("eventValue01", GCOSysConfig.EVENT_ONEKEYLOGIN_S2);// 交易步骤
                        jsonObject.addProperty("eventValue02", 0);// 结果 0 成功 1 失败
                        GcFramework.getInstance().sdkDataEvent(GCOSysConfig.EVENT_ONEKEYLOGIN_TRACKING_ID, "0", jsonObject.toString(), 0, 0);

                        Log.i("GCTAG", "获取token成功");
                        GCOLoginPresenter.getInstance().oneKeyLogin(context, tokenRet.getToken(), GCOOneKeyLoginView.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String ret) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("eventValue01", GCOSysConfig.EVENT_ONEKEYLOGIN_S2);// 交易步骤
                jsonObject.addProperty("eventValue02", 1);// 结果 0 成功 1 失败
                jsonObject.addProperty("eventValue03", ret);// 描述
                GcFramework.getInstance().sdkDataEvent(GCOSysConfig.EVENT_ONEKEYLOGIN_TRACKING_ID, "0", jsonObject.toString(), 0, 0);

                Log.e("GCTAG", "获取token失败：" + ret);
                hideLoadingDialog();
                // Closes the auth page and its loading before any fallback dialog is opened below.
                gcoViewDismiss(0);

                TokenRet tokenRet;
                try {
                    tokenRet = TokenRet.fromJson(ret);
                    // Codes other than 700000 log a switch message and, if login was called with
                    // isShowToast true, also show it as a toast; 700000 skips both but still
                    // reaches the fallback.
                    if (!"700000".equals(tokenRet.getCode())) {
                        Log.e("GCTAG", "一键登录失败切换到其他登录方式");
                        if (isShowToast) {
                            Toast.makeText(mContext, "一键登录失败切换到其他登录方式", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //一键登录的其他错误选择新的登录方式
                if (!isFastClick()) {
                    if (GCOUserInfoUtil.getLoginInfo(mContext).length() > 0) {
                        GCOQuickLoginView.getInstance().init(mContext);
                    } else {
                        GCOFirstLoginView.getInstance().init(mContext, true);
                    }
                }
            }
        };
        //获取授权页实例
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(context, mTokenResultListener);
        //打开SDK调式日志
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);
        //设置sdk秘钥
        mPhoneNumberAuthHelper.setAuthSDKInfo(GCOGlobalConfig.getInstance().getChannelConfig().get("channel_oneKeyLoginSecretKey").getAsString());

        //取号缓存预取号,可以加快授权页弹窗速度
        mPhoneNumberAuthHelper.accelerateLoginPage(3000, new PreLoginResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                GCLogUtil.d("onTokenSuccess:" + ret);
                gcoCallback.onSuccess(null);
            }

            @Override
            public void onTokenFailed(String vendor, String ret) {
                GCLogUtil.d("onTokenFailed:" + vendor + "----s1:" + ret);
                gcoCallback.onSuccess(null);
            }
        });
    }

    /**
     * 调用一键登录
     *
     * @param context context
     */
    public void login(Activity context, boolean isShowToast) {
        // Tracks the start step, recording isShowToast as 1 or 0.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("eventValue01", GCOSysConfig.EVENT_ONEKEYLOGIN_S0);// 交易步骤
        jsonObject.addProperty("eventValue02", isShowToast ? 1 : 0);// 是否展示toast（0或1）
        GcFramework.getInstance().sdkDataEvent(GCOSysConfig.EVENT_ONEKEYLOGIN_TRACKING_ID, "0", jsonObject.toString(), 0, 0);

        mContext = context;
        this.isShowToast = isShowToast;

        //判断横竖屏
        try {
            // Compares display width and height: 1080 x 2340 gives portrait, while 2340 x 1080 or
            // equal sides give landscape; any exception also gives landscape.
            WindowManager.LayoutParams lp = context.getWindow().getAttributes();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager wm = context.getWindowManager();
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            lp.width = displayMetrics.widthPixels;
            lp.height = displayMetrics.heightPixels;
            //实时获取屏幕的宽高
            if (lp.width < lp.height) {
                //竖屏
                isLandScreen = false;
            } else {
                //横屏
                isLandScreen = true;
            }
        } catch (Exception e) {
            isLandScreen = true;
        }

        //初始化授权页控件
        mUIConfig = BaseUIConfig.init(isLandScreen ? BaseUIConfig.TYPE_DIALOG_LAND : BaseUIConfig.TYPE_DIALOG_PORT, context, mPhoneNumberAuthHelper);
        //检测环境变量
        mPhoneNumberAuthHelper.checkEnvAvailable(2);
        //配置控件样式
        mUIConfig.configAuthPage();
        //拉起授权页
        showLoadingDialog("正在唤起授权页");
        // Waits up to 5000 ms; success and failure are both delivered to mTokenResultListener.
        mPhoneNumberAuthHelper.getLoginToken(context, 5000);
    }

    /**
     * 防止快速点击操作
     *
     * @return boolean
     */
    private boolean isFastClick() {
        // Returns true without updating the timestamp, so rapid repeats are measured from the last
        // accepted call, not the last attempt.
        if (System.currentTimeMillis() - mLastClickTime < CLICK_INTERVAL) {
            return true;
        }
        mLastClickTime = System.currentTimeMillis();
        return false;
    }

    @Override
    public void gcoViewDismiss(int code) {
        if (mPhoneNumberAuthHelper !=null ){
            //隐藏授权页loading
            mPhoneNumberAuthHelper.hideLoginLoading();
            //退出授权页
            mPhoneNumberAuthHelper.quitLoginPage();
        }
    }

    @Override
    public void gcoUpdateUI(String type, String message) {
        if (mContext != null) {
            if ("Dialog".equals(type)) {
                AlertDialog.Builder enAlertDialog = new AlertDialog.Builder(mContext)
                        .setMessage(message)
                        .setTitle("警告")
                        .setPositiveButton("确定", null);
                enAlertDialog.show();
            } else if ("Toast".equals(type)) {
                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
            }
        }
        if (mPhoneNumberAuthHelper !=null ){
            //隐藏授权页loading
            mPhoneNumberAuthHelper.hideLoginLoading();
        }
    }

    @Override
    public void loginFail() {

    }

    /**
     * 展示进度条Dialog
     */
    private void showLoadingDialog(String content) {
        // Created for the current Activity and reused while it stays the same. Only the message
        // changes.
        if (mProgressDialog == null || mProgressDialog.getOwnerActivity() != mContext) {
            // Owner is set to the current Activity so the check above can tell when a new dialog
            // is needed.
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setOwnerActivity(mContext);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        mProgressDialog.setMessage(content);
        // Not cancelable, so it stays until hideLoadingDialog runs from a token callback.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    /**
     * 隐藏进度条Dialog
     */
    private void hideLoadingDialog() {
        // Does nothing if no dialog was ever created.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
