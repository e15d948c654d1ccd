/*
 * Stand-in for the carrier one-key login SDK (com.mobile.auth.gatewayauth), which cannot be had here.
 * The carrier's gateway is this device's SIM: with a ready SIM and a line-1 number the page offers that
 * number and its token is "gw-" + Base64(number), which the stand-in platform server accepts; without
 * one every token request fails with 600008. The page is a plain dialog of the registered views.
 */
package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.auth.gatewayauth.model.TokenRet;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class PhoneNumberAuthHelper {
    public static final String CODE_SUCCESS = "600000";
    public static final String CODE_START_AUTH_PAGE_SUCCESS = "600001";
    public static final String CODE_NO_SIM = "600008";
    public static final String CODE_USER_QUIT = "700000";
    public static final String CODE_LOGIN_CLICK = "700002";
    public static final String CODE_CHECKBOX_CLICK = "700003";

    private static PhoneNumberAuthHelper instance;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private TokenResultListener tokenListener;
    private AuthUIControlClickListener uiClickListener;
    private AuthUIConfig uiConfig = new AuthUIConfig();
    private AuthRegisterXmlConfig xmlConfig;
    private final Map<String, AuthRegisterViewConfig> viewConfigs = new LinkedHashMap<>();
    private Dialog page;

    private PhoneNumberAuthHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper(context);
        }
        instance.tokenListener = listener;
        return instance;
    }

    public Reporter getReporter() {
        return new Reporter();
    }

    /**
     * The secret is ignored here, whereas the real SDK needs it to authenticate the app before any
     * pre-login or token request can succeed.
     */
    public void setAuthSDKInfo(String secretInfo) {
    }

    /** The SIM's number, or null when there is none to offer. */
    private String phoneNumber() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String number = tm.getSimState() == TelephonyManager.SIM_STATE_READY ? tm.getLine1Number() : null;
            return number == null || number.isEmpty() ? null : number;
        } catch (SecurityException e) {
            return null;
        }
    }

    public String getCurrentCarrierName() {
        String operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        if (operator == null) {
            return "";
        }
        switch (operator) {
            case "46000":
            case "46002":
            case "46007":
                return "CMCC";
            case "46001":
                return "CUCC";
            case "46003":
                return "CTCC";
            default:
                return "";
        }
    }

    /**
     * The timeout is ignored in this stub; the real SDK gives up on the pre-login once that many
     * milliseconds pass.
     */
    public void accelerateLoginPage(int timeout, final PreLoginResultListener listener) {
        final String vendor = getCurrentCarrierName();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (phoneNumber() != null) {
                    listener.onTokenSuccess(vendor);
                } else {
                    listener.onTokenFailed(vendor, TokenRet.toJson(CODE_NO_SIM, "no SIM number", ""));
                }
            }
        });
    }

    /**
     * Empty here, so no listener ever hears of the check, whereas the real SDK reports the outcome
     * of the environment check through the token listener.
     */
    public void checkEnvAvailable(int type) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        uiConfig = config;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        uiClickListener = listener;
    }

    public void addAuthRegistViewConfig(String name, AuthRegisterViewConfig config) {
        viewConfigs.put(name, config);
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        xmlConfig = config;
    }

    public void removeAuthRegisterViewConfig() {
        viewConfigs.clear();
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfig = null;
    }

    /** Shows the page (600001), then gives the token when the login button is pressed with the box checked. */
    public void getLoginToken(final Context activity, int timeout) {
        final String number = phoneNumber();
        if (number == null) {
            tokenListener.onTokenFailed(TokenRet.toJson(CODE_NO_SIM, "no SIM number", ""));
            return;
        }
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        if (xmlConfig != null) {
            View custom = LayoutInflater.from(activity).inflate(xmlConfig.layoutId, root, false);
            root.addView(custom);
            xmlConfig.delegate.attach(custom);
        }
        TextView numberView = new TextView(activity);
        numberView.setText(number.length() > 7 ? number.substring(0, 3) + "****" + number.substring(number.length() - 4) : number);
        root.addView(numberView);
        TextView slogan = new TextView(activity);
        slogan.setText(uiConfig.sloganText);
        root.addView(slogan);
        final CheckBox privacy = new CheckBox(activity);
        privacy.setText(uiConfig.privacyOne + uiConfig.privacyTwo);
        privacy.setChecked(uiConfig.privacyState);
        privacy.setOnClickListener(v -> click(CODE_CHECKBOX_CLICK, activity, privacy.isChecked()));
        root.addView(privacy);
        Button login = new Button(activity);
        login.setText(uiConfig.logBtnText);
        login.setOnClickListener(v -> {
            click(CODE_LOGIN_CLICK, activity, privacy.isChecked());
            if (privacy.isChecked()) {
                String token = "gw-" + Base64.encodeToString(number.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                tokenListener.onTokenSuccess(TokenRet.toJson(CODE_SUCCESS, "", token));
            }
        });
        root.addView(login);
        for (final AuthRegisterViewConfig config : viewConfigs.values()) {
            root.addView(config.view);
            config.view.setOnClickListener(v -> config.customInterface.onClick(activity));
        }
        page = new Dialog(activity);
        page.setContentView(root);
        page.setOnCancelListener(dialog -> tokenListener.onTokenFailed(TokenRet.toJson(CODE_USER_QUIT, "user quit", "")));
        if (activity instanceof Activity && uiConfig.screenOrientation != -1) {
            page.getWindow().getAttributes().screenOrientation = uiConfig.screenOrientation;
        }
        page.show();
        tokenListener.onTokenSuccess(TokenRet.toJson(CODE_START_AUTH_PAGE_SUCCESS, "page shown", ""));
    }

    private void click(String code, Context activity, boolean checked) {
        if (uiClickListener != null) {
            uiClickListener.onClick(code, activity, "{\"isChecked\":" + checked + "}");
        }
    }

    /**
     * Does nothing here because this page shows no loading view; in the real SDK it hides the
     * spinner the page shows after the login button is pressed.
     */
    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
        if (page != null) {
            page.dismiss();
            page = null;
        }
    }

    /** The SDK's log switch. */
    public static class Reporter {
        /**
         * Empty in this stub, so the switch changes nothing; the real SDK turns its own logging on
         * or off with it.
         */
        public void setLoggerEnable(boolean enable) {
        }
    }
}
