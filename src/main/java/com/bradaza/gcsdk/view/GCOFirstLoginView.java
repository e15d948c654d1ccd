/*
 * Shows a non-cancelable login dialog for a phone number plus SMS code and routes its buttons to
 * an SMS request, to login, or to other login dialogs. init fills one shared instance: it lays out
 * the dialog, sets the one-key and back entries from config and isFirstLogin, and builds agreement
 * text with two tappable links. setOnClick then attaches the listeners. Get-code and start-game
 * check the phone number the same way, and start-game also needs a six-character code and a ticked
 * agreement box before it calls GCOLoginPresenter. Presenters report back through the GCOBaseView
 * callbacks, where gcoUpdateUI resets the start button and gcoViewDismiss closes the dialog.
 */
package com.bradaza.gcsdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bradaza.gcframework.GcFramework;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.google.gson.JsonObject;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.global.GCOGlobalConfig;
import com.bradaza.gcsdk.presenter.GCOGetSmsCodePresenter;
import com.bradaza.gcsdk.presenter.GCOLoginPresenter;
import com.bradaza.gcsdk.utils.GCODialogUtil;
import com.bradaza.gcsdk.utils.GCOTimeCountUtil;
import com.bradaza.gcsdk.utils.GCResourcesUtil;

/**
 * Implements GCOBaseView so the presenters it is passed to can call back into this dialog.
 */
public class GCOFirstLoginView implements GCOBaseView {

    //单例对象
    protected static GCOFirstLoginView Instance;

    /**
     * Hosts the dialog and toasts and is replaced on each init that gets past the showing check;
     * gcoUpdateUI checks it for null because it stays null until init runs.
     */
    private Activity mContext;
    private AlertDialog gcPhoneCodeLoginDialog;
    /**
     * Trimmed phone number and code, read again from the inputs on each tap rather than kept
     * between attempts.
     */
    private String gcPhoneNum, authCode;
    private ImageButton back_btn;
    private View gcAccountBtn, quickGameBtn;
    private Button getAuthCodeBtn, startGameBtn;
    private EditText gc_account, authCodeET;
    private TextView gc_user_agreementBtn;
    private CheckBox gc_agreement_checkBox;
    private GCOTimeCountUtil timeCount;
    private GCOGetSmsCodePresenter gcoGetSmsCodePresenter;
    /**
     * When true, the back button is hidden; the value is also passed on to the account/password
     * view and to firstLogin.
     */
    private boolean isFirstLogin = false;

    /**
     * 获取单例对象
     *
     * @return 返回单例对象
     */
    public static GCOFirstLoginView getInstance() {
        // Created on the first call and returned on every later one, so all the dialog fields
        // below are shared across init calls.
        if (Instance == null) {
            Instance = new GCOFirstLoginView();
        }
        return Instance;
    }

    /**
     * Builds and shows the dialog over activity. If the previous dialog is still showing, it
     * returns at once and keeps the old activity, flag and views.
     */
    public void init(Activity activity, boolean isFirstLogin) {
        if (gcPhoneCodeLoginDialog != null && gcPhoneCodeLoginDialog.isShowing()) {
            return;
        }
        mContext = activity;
        this.isFirstLogin = isFirstLogin;
        // A new SMS presenter on each init, bound to this view so its results come back here.
        gcoGetSmsCodePresenter = new GCOGetSmsCodePresenter(this);

        // The style, the layout and every view id below are looked up by name at runtime through
        // GCResourcesUtil.
        gcPhoneCodeLoginDialog = new AlertDialog.Builder(activity, GCResourcesUtil.getStyleId(mContext, "BwDialog")).create();
        // Non-cancelable, so the back key and outside taps do not close it; only the listeners and
        // gcoViewDismiss do.
        gcPhoneCodeLoginDialog.setCancelable(false);

        Window window = gcPhoneCodeLoginDialog.getWindow();
        // show() runs before setContentView, so the custom layout goes onto the live window and
        // the dialog's own first-show setup does not replace it.
        gcPhoneCodeLoginDialog.show();
        window.setContentView(GCResourcesUtil.getLayoutId(mContext, "gc_login_phone_authcode_dialog"));
        //允许对话框内的输入框弹出软键盘
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        gcAccountBtn = window.findViewById(GCResourcesUtil.getId(mContext, "gcAccountLayout"));
        getAuthCodeBtn = window.findViewById(GCResourcesUtil.getId(mContext, "getAuthCodeBtn"));
        gc_account = window.findViewById(GCResourcesUtil.getId(mContext, "gc_account"));
        authCodeET = window.findViewById(GCResourcesUtil.getId(mContext, "authCodeET"));
        startGameBtn = window.findViewById(GCResourcesUtil.getId(mContext, "startGameBtn"));
        quickGameBtn = window.findViewById(GCResourcesUtil.getId(mContext, "quickGameLayout"));

        // The one-key entry is shown only when the config value equals CONFIG_SWITCH_ON; any other
        // value hides it.
        if (GCOSysConfig.CONFIG_SWITCH_ON.equals(GCOGlobalConfig.getInstance().getGcoSdkConfigBean().getEnableOneKeyLogin())) {
            quickGameBtn.setVisibility(View.VISIBLE);
        } else {
            quickGameBtn.setVisibility(View.GONE);
        }

        back_btn = window.findViewById(GCResourcesUtil.getId(mContext, "back_btn"));
        // Back leads to GCOQuickLoginView and is offered only when isFirstLogin is false.
        if (isFirstLogin) {
            back_btn.setVisibility(View.GONE);
        } else {
            back_btn.setVisibility(View.VISIBLE);
        }

        // Countdown on getAuthCodeBtn lasting 61000 ms and ticking every 1000 ms; it is started
        // only after a phone number passes the check.
        timeCount = new GCOTimeCountUtil(getAuthCodeBtn, 61000L, 1000L);

        // The agreement text comes from the string resource gc_user_agreement_private, looked up
        // by name in the framework's activity context and its package, not in mContext.
        String usersAgreement = GCGlobalConfig.getInstance().getActivityContext()
                .getString(GCGlobalConfig.getInstance().getActivityContext().getResources()
                        .getIdentifier("gc_user_agreement_private", "string",
                                GCGlobalConfig.getInstance().getActivityContext().getPackageName()));
        gc_user_agreementBtn = window.findViewById(GCResourcesUtil.getId(mContext, "gc_user_agreement"));
        SpannableString spannableString = new SpannableString(usersAgreement);

        final String gameId = GCGlobalConfig.getInstance().getGameId();
        final String channelId = GCGlobalConfig.getInstance().getChannelId();
        // The link covers the six characters of 《用户协议》 from its first index; e.g. for
        // 我已阅读《用户协议》和《隐私政策》 the index is 4 and the span is 4 to 10.
        int agreementIndex = usersAgreement.indexOf("《用户协议》");
        // A tap opens the agreement page with an ACTION_VIEW intent started from the framework
        // activity context; updateDrawState turns off the underline, so the color span alone
        // styles the link.
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View v) {
                String url = "https://static.example/USER-LICENSE-SERVICE/zh-CN/lisence.html?";
                // For the five listed game ids, any channel other than the one compared here
                // switches to the partner page; all other games keep the default page.
                if ("321".equals(gameId) || "323".equals(gameId) || "328".equals(gameId) || "330".equals(gameId) || "332".equals(gameId)) {
                    if(!"2033200222".equals(channelId)){
                        url = "https://static.example/USER-LICENSE-SERVICE/zh-CN/lisence-partner.html?";
                    }
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                GCGlobalConfig.getInstance().getActivityContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, agreementIndex, agreementIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Link color over the same range as the click span.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4fb2f2")), agreementIndex, agreementIndex + 6,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Same six-character span for 《隐私政策》; in the example text above it starts at 11 and spans
        // 11 to 17.
        int privacyIndex = usersAgreement.indexOf("《隐私政策》");
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // The default privacy page carries the game id. For the listed games, the compared
                // channel keeps that page and every other channel gets the partner page, which has
                // no game id.
                String url = "https://static.example/USER-LICENSE-SERVICE/zh-CN/privacy.html?g="+gameId+"&c=Official";
                if ("321".equals(gameId) || "323".equals(gameId) || "328".equals(gameId) || "330".equals(gameId) || "332".equals(gameId)) {
                    if("2033200222".equals(channelId)){
                        url = "https://static.example/USER-LICENSE-SERVICE/zh-CN/privacy.html?g="+gameId+"&c=Official";
                    }else {
                        url = "https://static.example/USER-LICENSE-SERVICE/zh-CN/privacy-partner.html?c=Official";
                    }
                }
                intent.setData(Uri.parse(url));
                GCGlobalConfig.getInstance().getActivityContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, privacyIndex, privacyIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4fb2f2")), privacyIndex, privacyIndex + 6,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        gc_user_agreementBtn.setText(spannableString);
        // LinkMovementMethod is what passes taps to the ClickableSpans; without it the text would
        // only be colored.
        gc_user_agreementBtn.setMovementMethod(LinkMovementMethod.getInstance());
        gc_agreement_checkBox = window.findViewById(GCResourcesUtil.getId(mContext, "checkBox"));

        // Listeners are attached last, after every view field has been found.
        setOnClick();

    }

    /**
     * 设置各个控件的点击事件
     */
    private void setOnClick() {
        GCODialogUtil.setOnDismissListener(mContext, gcPhoneCodeLoginDialog);

        // Closes this dialog, opens the account/password view with the same isFirstLogin, then
        // logs event S35.
        gcAccountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDismiss();
                GCOAccountPsdLoginView.getInstance().init(mContext, isFirstLogin);

                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("eventValue01", GCOSysConfig.EVENT_S35);
                GcFramework.getInstance().sdkDataEvent(GCOSysConfig.EVENT_TRACKING_ID, "0", jsonObject.toString(), 0, 0);
            }
        });

        getAuthCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The S20 event is logged on every tap, before the number is checked.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("eventValue01", GCOSysConfig.EVENT_S20);
                GcFramework.getInstance().sdkDataEvent(GCOSysConfig.EVENT_TRACKING_ID, "0", jsonObject.toString(), 0, 0);

                // Needs exactly 11 characters starting with 1 whose second character is neither 1
                // nor 2; e.g. 13812345678 passes, 12812345678 fails on the second digit, and
                // 1381234567 fails on length.
                gcPhoneNum = gc_account.getText().toString().trim();
                if (gcPhoneNum != null && gcPhoneNum.length() == 11 && gcPhoneNum.startsWith("1") &&
                        !gcPhoneNum.substring(1,2).equals("1") && !gcPhoneNum.substring(1,2).equals("2")) {
                    // The countdown starts before the request and only for a valid number; an
                    // invalid one just shows a toast.
                    timeCount.start();
                    gcoGetSmsCodePresenter.getSmsCode(mContext, gcPhoneNum, GCOSysConfig.SMS_LOGIN);
                } else {
                    Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }

            }
        });

        gc_agreement_checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });

        startGameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                JsonObject jsonObject = new JsonObject();
                // Both inputs are read again on each tap, so edits made after a failed attempt are
                // used.
                authCode = authCodeET.getText().toString().trim();
                gcPhoneNum = gc_account.getText().toString().trim();
                if (gcPhoneNum != null && gcPhoneNum.length() == 11 && gcPhoneNum.startsWith("1") &&
                        !gcPhoneNum.substring(1,2).equals("1") && !gcPhoneNum.substring(1,2).equals("2")) {
                    // The code must be exactly six characters after trimming; this check does not
                    // require them to be digits.
                    if (authCode != null && authCode.length() == 6) {
                        // With the agreement box unticked, the handler shows a toast, logs S30 and
                        // returns before any login call.
                        if (gc_agreement_checkBox.isChecked()) {
                            jsonObject.addProperty("eventValue01", GCOSysConfig.EVENT_S25);
                            GcFramework.getInstance().sdkDataEvent(GCOSysConfig.EVENT_TRACKING_ID, "0", jsonObject.toString(), 0, 0);
                        } else {
                            Toast.makeText(mContext, "请同意用户协议和隐私政策", Toast.LENGTH_SHORT).show();

                            jsonObject.addProperty("eventValue01", GCOSysConfig.EVENT_S30);
                            GcFramework.getInstance().sdkDataEvent(GCOSysConfig.EVENT_TRACKING_ID, "0", jsonObject.toString(), 0, 0);
                            return;
                        }

                        jsonObject.addProperty("eventValue01", GCOSysConfig.EVENT_S30);
                        GcFramework.getInstance().sdkDataEvent(GCOSysConfig.EVENT_TRACKING_ID, "0", jsonObject.toString(), 0, 0);

                        // The button is greyed, relabeled and made unclickable so repeat taps do
                        // nothing while the request runs; gcoUpdateUI is what turns it back on.
                        startGameBtn.setText("正在登录");
                        startGameBtn.setTextColor(Color.parseColor("#666666"));
                        startGameBtn.setClickable(false);
                        // Passes the code, number and flag to the login presenter singleton, with
                        // this view as the callback target.
                        GCOLoginPresenter.getInstance().firstLogin(mContext, authCode, gcPhoneNum, isFirstLogin, GCOFirstLoginView.this);

                    } else {
                        Toast.makeText(mContext, "请填写正确验证码", Toast.LENGTH_SHORT).show();

                        jsonObject.addProperty("eventValue01", GCOSysConfig.EVENT_S30);
                        GcFramework.getInstance().sdkDataEvent(GCOSysConfig.EVENT_TRACKING_ID, "0", jsonObject.toString(), 0, 0);
                    }
                } else {
                    Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();

                    jsonObject.addProperty("eventValue01", GCOSysConfig.EVENT_S30);
                    GcFramework.getInstance().sdkDataEvent(GCOSysConfig.EVENT_TRACKING_ID, "0", jsonObject.toString(), 0, 0);
                }
            }
        });

        // One-key login is started before this dialog is dismissed.
        quickGameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GCOOneKeyLoginView.getInstance().login(mContext, true);
                dialogDismiss();
            }
        });

        // Opens the quick-login view first, then closes this dialog.
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GCOQuickLoginView.getInstance().init(mContext);
                dialogDismiss();
            }
        });
    }

    /**
     * 隐藏dialog
     */
    public void dialogDismiss() {
        // The null check covers calls made before any init has created the dialog.
        if (gcPhoneCodeLoginDialog != null) {
            gcPhoneCodeLoginDialog.dismiss();
        }
    }

    @Override
    public void loginFail() {

    }

    /**
     * Presenter callback that ignores type and closes the dialog whenever one exists.
     */
    @Override
    public void gcoViewDismiss(int type) {
        if (gcPhoneCodeLoginDialog != null) {
            gcPhoneCodeLoginDialog.dismiss();
        }
    }

    /**
     * Presenter callback that turns the start button back on with its label and white text. It
     * then shows message as a modal warning for type Dialog, as a long toast for Toast, and not at
     * all for any other type.
     */
    @Override
    public void gcoUpdateUI(String type, String message) {
        if (startGameBtn != null) {
            startGameBtn.setClickable(true);
            startGameBtn.setText("进入游戏");
            startGameBtn.setTextColor(Color.parseColor("#ffffff"));
        }
        if (mContext != null) {
            if ("Dialog".equals(type)) {
                new AlertDialog.Builder(mContext).setMessage(message).setTitle("警告").setPositiveButton("确定", null).show();
            } else if ("Toast".equals(type)) {
                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Returns the current dialog, which is null until init first runs.
     */
    public AlertDialog getGcPhoneCodeLoginDialog() {
        return gcPhoneCodeLoginDialog;
    }
}
