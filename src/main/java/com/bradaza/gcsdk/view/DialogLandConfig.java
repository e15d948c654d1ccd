/*
 * Builds the dialog-style one-tap phone login page on the auth helper held by the BaseUIConfig
 * parent. configAuthPage first clears earlier custom views and sets the window size, then
 * registers a switch-login button and a custom action bar whose close button both leave for
 * another login view, and picks a slogan from the current carrier. It then installs a click
 * listener that nags when the agreement box is unticked and logs tracking events. It finally picks
 * agreement and privacy links by game and channel and applies the full page style in one
 * AuthUIConfig.
 */
package com.bradaza.gcsdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.bradaza.gcframework.GcFramework;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.google.gson.JsonObject;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.utils.GCOUserInfoUtil;
import com.bradaza.gcsdk.utils.GCResourcesUtil;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.nirvana.tools.core.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class DialogLandConfig extends BaseUIConfig {
    private Activity mContext;
    private String mPackageName;
    /**
     * The landscape default is always overwritten by the constructor, so the value passed in is
     * what setScreenOrientation receives at the end of configAuthPage.
     */
    private int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;

    public DialogLandConfig(Activity context, PhoneNumberAuthHelper phoneNumberAuthHelper, int screenOrientation) {
        super(context, phoneNumberAuthHelper);
        mContext = context;
        // Kept for setPackageName in the final AuthUIConfig.
        mPackageName = AppUtils.getPackageName(context);
        this.screenOrientation = screenOrientation;
    }

    @Override
    public void configAuthPage() {
        //配置前先移除之前的自定义view配置
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();
        // Android 8.0 (API 26) follows the activity behind, and every other API level is portrait.
        int screenSizeFlag = Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                ? ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        // updateScreenSize comes from the base class and gets the flag chosen just above.
        updateScreenSize(screenSizeFlag);
        //切换登录方式按钮
        int switchViewWidthDp = 134;
        // Registers the switch-login view, built by the base class at 134 dp wide, and gives it a
        // click handler that leaves the one-tap page.
        mAuthHelper.addAuthRegistViewConfig("switch_msg",new AuthRegisterViewConfig.Builder()
                .setView(initSwitchView(switchViewWidthDp))
                .setRootViewId(0)
                .setCustomInterface(new CustomInterface() {
                    @Override
                    public void onClick(Context context) {
                        // The same JsonObject is reused, and a second addProperty with the same
                        // key replaces the value, so the second event carries only EVENT_S15.
                        JsonObject paramsNew = new JsonObject();
                        //切换登录方式
                        paramsNew.addProperty("eventValue01", GCOSysConfig.EVENT_ONEKEYLOGIN_S1);
                        GcFramework.getInstance().sdkDataEvent(GCOSysConfig.EVENT_ONEKEYLOGIN_TRACKING_ID, "0", paramsNew.toString(), 0, 0);

                        paramsNew.addProperty("eventValue01", GCOSysConfig.EVENT_S15);
                        GcFramework.getInstance().sdkDataEvent(GCOSysConfig.EVENT_TRACKING_ID, "0", paramsNew.toString(), 0, 0);

                        // A non-empty stored login record sends the user to quick login, and an
                        // empty one sends them to first-login with true. The close button below
                        // uses the same routing.
                        if (GCOUserInfoUtil.getLoginInfo(mContext).length() > 0) {
                            //如果有本地登录信息，进入快速登录
                            GCOQuickLoginView.getInstance().init(mContext);
                        } else {
                            //否则进入首次登陆界面
                            GCOFirstLoginView.getInstance().init(mContext, true);
                        }
                        // The auth page is quit only after the next view's init has been called,
                        // so the user is not left without a login screen.
                        mAuthHelper.quitLoginPage();
                    }
                }).build());

        mAuthHelper.getCurrentCarrierName();
        String operatorcarrierName = "";
        Log.d(GCOSysConfig.TAG, "configAuthPage: "+mAuthHelper.getCurrentCarrierName());
        //运营商名称作为slogan
        switch (mAuthHelper.getCurrentCarrierName()) {
            case "CMCC":
                operatorcarrierName = "中国移动";
                break;
            case "CUCC":
                operatorcarrierName = "中国联通";
                break;
            case "CTCC":
                operatorcarrierName = "中国电信";
                break;
            default:
                break;
        }
        Log.d(GCOSysConfig.TAG, "configAuthPage: "+operatorcarrierName);
        // Replaces the page's action bar with a custom layout. The close button in it does the
        // same routing as the switch button but logs no events.
        mAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(
                        GCResourcesUtil.getLayoutId(mContext, "gc_onekeylogin_custom_port_dialog_action_bar"), new AbstractPnsViewDelegate() {

                            @Override
                            public void onViewCreated(View view) {
                                findViewById(GCResourcesUtil.getId(mContext, "btn_close")).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (GCOUserInfoUtil.getLoginInfo(mContext).length() > 0) {
                                            //如果有本地登录信息，进入快速登录
                                            GCOQuickLoginView.getInstance().init(mContext);
                                        } else {
                                            //否则进入首次登陆界面
                                            GCOFirstLoginView.getInstance().init(mContext, true);
                                        }
                                        mAuthHelper.quitLoginPage();
                                    }
                                });
                            }
                        }
                ).build());

        mAuthHelper.checkEnvAvailable(2);

        //登录按钮与checkbox点击监听
        mAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonObj) {
                Log.e(GCOSysConfig.TAG, "configAuthPage:OnUIControlClick:code=" + code + ", jsonObj=" + (jsonObj == null ? "" : jsonObj));
                // Empty or malformed JSON falls back to an empty object, so
                // optBoolean("isChecked") gives false and the click is handled as unticked.
                JSONObject jsonObject = new JSONObject();
                try {
                    if (!TextUtils.isEmpty(jsonObj)) {
                        jsonObject = new JSONObject(jsonObj);
                    }
                } catch (JSONException e) {
                    jsonObject = new JSONObject();
                }
                JsonObject paramsNew = new JsonObject();

                // 700002 maps to branch 0 (the login-button press) and 700003 to branch 1
                // (checkbox change). Any other code stays -1 and matches neither case, so nothing
                // happens.
                int codeBit = -1;
                switch (code) {
                    case "700002":
                        codeBit = 0;
                        break;
                    case "700003":
                        codeBit = 1;
                        break;
                }
                switch (codeBit) {
                    case 0:
                        // An unticked box shows a prompt toast. In portrait it uses a fixed
                        // 600-pixel y offset.
                        if (!jsonObject.optBoolean("isChecked")) {
                            if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                Toast toast = Toast.makeText(mContext, "请阅读并勾选认证服务条款", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 600);
                                toast.show();
                            } else {
                                // In landscape the toast sits a fourteenth of the display height
                                // above the bottom. For example, a height of 1080 gives an offset
                                // of 77.
                                Point outSize = new Point();
                                mContext.getWindowManager().getDefaultDisplay().getSize(outSize);
                                int screenHeight = outSize.y;


                                Toast toast = Toast.makeText(mContext, "", Toast.LENGTH_LONG);
                                toast.setText("请阅读并勾选认证服务条款");
                                int offsetY = screenHeight / 14;
                                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, offsetY);
                                toast.show();
                            }
                        } else {
                            // A ticked box logs EVENT_S05 first. The shared paramsNew then has its
                            // value replaced by EVENT_S10 below.
                            paramsNew.addProperty("eventValue01", GCOSysConfig.EVENT_S05);
                            GcFramework.getInstance().sdkDataEvent(GCOSysConfig.EVENT_TRACKING_ID, "0", paramsNew.toString(), 0, 0);

                        }
                        // EVENT_S10 is logged for every login-button press, ticked or not.
                        paramsNew.addProperty("eventValue01", GCOSysConfig.EVENT_S10);
                        GcFramework.getInstance().sdkDataEvent(GCOSysConfig.EVENT_TRACKING_ID, "0", paramsNew.toString(), 0, 0);
                        break;
                    case 1:
                        Log.d(GCOSysConfig.TAG, "checkbox状态变为" + jsonObject.optBoolean("isChecked"));
                        break;
                }
            }
        });

        String gameId = GCGlobalConfig.getInstance().getGameId();
        String channelId = GCGlobalConfig.getInstance().getChannelId();
        // This default game-specific privacy link is used for every game that is not in the
        // partner list.
        String officialPrivacyBack = "https://cdn.example/USER-LICENSE-SERVICE/zh-CN/privacy.html?g=" + gameId + "&c=Official";//默认官服游戏
        //合作方游戏隐私政策处理
        ArrayList<String> partnerGameIds = new ArrayList<String>() {
            {
                add("321");
                add("323");
                add("328");
                add("330");
                add("332");
            }
        };
        String officialPrivacyUrl = officialPrivacyBack;
        // For a partner game, the fixed channel id keeps the game-specific link. Any other channel
        // gets the partner page, which carries no game id. For example, game "323" on channel
        // "100" gets the partner privacy page.
        if (partnerGameIds.contains(gameId)) {
            if ("2033200222".equals(channelId)) {
                officialPrivacyUrl = "https://cdn.example/USER-LICENSE-SERVICE/zh-CN/privacy.html?g=" + gameId + "&c=Official";//官服
            } else {
                officialPrivacyUrl = "https://cdn.example/USER-LICENSE-SERVICE/zh-CN/privacy-partner.html?c=Official";//渠道服
            }
        }
        //合作方游戏渠道服协议处理
        String userVersionUrl = "https://cdn.example/USER-LICENSE-SERVICE/zh-CN/lisence.html?";//官服
        // The agreement link follows the same rule: only a partner game on a channel other than
        // the fixed one gets the partner agreement page.
        if (partnerGameIds.contains(gameId) && !"2033200222".equals(channelId)) {
            userVersionUrl = "https://cdn.example/USER-LICENSE-SERVICE/zh-CN/lisence-partner.html?";//渠道服
        }

        // setPrivacyState(false) starts the checkbox unticked, which is why the listener checks
        // isChecked. Because the library's own login-button toast is hidden, the listener's toast
        // is the only prompt. The login button height works out to (int)(1.5 * 28) = 42.
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setAppPrivacyOne("《用户协议》", userVersionUrl)
                .setAppPrivacyTwo("《隐私政策》", officialPrivacyUrl)
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#4fb2f2"))
                .setPrivacyConectTexts(new String[]{"、", "、"})
                .setPrivacyOperatorIndex(2)
                .setPrivacyOffsetY_B(10)
                .setLogBtnToastHidden(true)
                .setPrivacyState(false)
                .setCheckboxHidden(false)
                .setNavHidden(true)
                .setSwitchAccHidden(true)
                .setNavReturnHidden(true)
                .setDialogBottom(false)
                .setPackageName(mPackageName)
                .setNavColor(Color.TRANSPARENT)
                .setWebNavColor(Color.BLUE)
                .setLogoHidden(true)
                .setSloganHidden(false)
                .setNumFieldOffsetY(15)
                .setNumberSizeDp(22)
                .setLogBtnWidth(160)
                .setLogBtnText("一键登录")
                .setLogBtnLayoutGravity(Gravity.CENTER_HORIZONTAL)
                .setLogBtnHeight((int) (1.5 * 28))
                .setLogBtnTextSizeDp(18)
                .setLogBtnBackgroundPath("login_btn_bg")
                .setSloganText(operatorcarrierName+"提供认证服务")
                .setSloganOffsetY(50)
                .setSloganTextColor(Color.GRAY)
                .setSloganTextSizeDp(12)
                .setLogBtnOffsetY(88)
                .setPageBackgroundPath("dialog_page_background")
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setDialogWidth(320)
                .setDialogHeight(280)
                .setScreenOrientation(screenOrientation)
                .create());

    }

}
