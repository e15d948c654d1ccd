/*
 * Shows a non-cancelable dialog in which a guest enters a phone number, asks for an SMS code and
 * then submits number and code to bind the phone. init must run before anything else: it builds
 * and shows the dialog, finds the views and only then attaches the listeners. Code requests go
 * through GCOGetSmsCodePresenter and the bind through the shared GCOLoginPresenter, which reports
 * back through gcoViewDismiss and gcoUpdateUI on this object. While a bind is pending, the bind
 * button is disabled and greyed; gcoUpdateUI restores it.
 */
package com.bradaza.gcsdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.presenter.GCOGetSmsCodePresenter;
import com.bradaza.gcsdk.presenter.GCOLoginPresenter;
import com.bradaza.gcsdk.utils.GCODialogUtil;
import com.bradaza.gcsdk.utils.GCOTimeCountUtil;
import com.bradaza.gcsdk.utils.GCResourcesUtil;

public class GCOGuestBindingPhoneView implements GCOBaseView {
    /**
     * Created lazily by getInstance and reused; each init call rebinds it to a new Activity and a
     * new dialog, so the fields always belong to the latest init.
     */
    protected static GCOGuestBindingPhoneView Instance = null;
    private Activity mContext;

    private AlertDialog gcGuestBindingPhoneDialog;

    private EditText gc_account;
    private EditText authCodeET;
    private Button getAuthCodeBtn;
    private Button bindingPhoneBtn;
    private ImageButton gcCloseBtn;

    private String gcPhoneNum;
    private String authCode;

    private GCOTimeCountUtil timeCount;// 计时

    private GCOGetSmsCodePresenter gcoGetSmsCodePresenter;

    /**
     * Set on each init and passed unchanged to guestBindingPhone.
     */
    private boolean isNeedLogin = false;


    /**
     * 返回 GCOGuestBindingPhoneView 实例
     */
    public static GCOGuestBindingPhoneView getInstance() {
        if (Instance == null) {
            Instance = new GCOGuestBindingPhoneView();
        }
        return Instance;
    }

    public void init(Activity mContext, boolean isNeedLogin) {
        this.mContext = mContext;
        this.isNeedLogin = isNeedLogin;
        gcoGetSmsCodePresenter = new GCOGetSmsCodePresenter(this);
        gcGuestBindingPhoneDialog = new AlertDialog.Builder(mContext, GCResourcesUtil.getStyleId(mContext, "BwDialog")).create();
        gcGuestBindingPhoneDialog.setCancelable(false);
        Window window = gcGuestBindingPhoneDialog.getWindow();
        // AlertDialog installs its own content when it is first shown, so setContentView has to
        // come after show or the custom layout would be replaced.
        gcGuestBindingPhoneDialog.show();//必须在以下属性前面
        window.setContentView(GCResourcesUtil.getLayoutId(mContext, "gc_guest_bindingphone_dialog"));
        // AlertDialog sets this flag when its content has no text fields, which keeps the soft
        // keyboard away from the EditTexts in the custom layout; clearing it lets the keyboard
        // open.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        getAuthCodeBtn = window.findViewById(GCResourcesUtil.getId(mContext, "getAuthCodeBtn"));
        gc_account = window.findViewById(GCResourcesUtil.getId(mContext, "gc_account"));
        authCodeET = window.findViewById(GCResourcesUtil.getId(mContext, "authCodeET"));
        bindingPhoneBtn = window.findViewById(GCResourcesUtil.getId(mContext, "bindingPhoneBtn"));
        gcCloseBtn = window.findViewById(GCResourcesUtil.getId(mContext, "gcCloseBtn"));

        // Built with the code button, a total of 61000 ms and a step of 1000 ms; it is started
        // only from the code button's handler.
        timeCount = new GCOTimeCountUtil(getAuthCodeBtn, 61000, 1000);// 60s
        setOnClick();
    }

    private void setOnClick() {
        GCODialogUtil.setOnDismissListener(mContext, gcGuestBindingPhoneDialog);

        // 获取验证码按钮
        getAuthCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gcPhoneNum = gc_account.getText().toString().trim();
                // Accepts exactly 11 characters beginning with "1" whose second character is
                // neither "1" nor "2": "13800000000" passes, while "12800000000" or a 10-character
                // entry shows the toast. The length test runs first, so substring(1, 2) is only
                // reached on 11-character input.
                if (gcPhoneNum != null && gcPhoneNum.length() == 11 && gcPhoneNum.startsWith("1")
                        && !gcPhoneNum.substring(1, 2).equals("1") && !gcPhoneNum.substring(1, 2).equals("2")) {
                    // The countdown starts together with the request, whatever the request's
                    // outcome.
                    timeCount.start();//开始计时
                    gcoGetSmsCodePresenter.getSmsCode(mContext, gcPhoneNum, GCOSysConfig.SMS_BIND);
                } else {
                    Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // 绑定手机
        bindingPhoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                authCode = authCodeET.getText().toString().trim();
                gcPhoneNum = gc_account.getText().toString().trim();
                // Same phone rule as the code button; the code must then be exactly 6 characters
                // after trimming, checked only once the number passes.
                if (gcPhoneNum != null && gcPhoneNum.length() == 11 && gcPhoneNum.startsWith("1")
                        && !gcPhoneNum.substring(1, 2).equals("1") && !gcPhoneNum.substring(1, 2).equals("2")) {
                    if (authCode != null && authCode.length() == 6) {
                        // Disables and greys the button until a result arrives; in this class only
                        // gcoUpdateUI restores its text, colours and clickability.
                        bindingPhoneBtn.setText("正在绑定，请稍后...");
                        bindingPhoneBtn.setBackgroundColor(Color.parseColor("#ffffff"));
                        bindingPhoneBtn.setTextColor(Color.parseColor("#666666"));
                        bindingPhoneBtn.setClickable(false);
                        GCOLoginPresenter.getInstance().guestBindingPhone(mContext, authCode, gcPhoneNum, isNeedLogin, GCOGuestBindingPhoneView.this);
                    } else {
                        Toast.makeText(mContext, "请填写正确验证码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // 关闭
        gcCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the cancellation through the login presenter before the dialog is
                // closed.
                GCOLoginPresenter.getInstance().notifyBindCancelResult();
                dialogDismiss();
            }
        });
    }

    public void dialogDismiss() {
        if (gcGuestBindingPhoneDialog != null) {
            gcGuestBindingPhoneDialog.dismiss();
        }
    }

    @Override
    public void gcoViewDismiss(int code) {
        if (gcGuestBindingPhoneDialog != null) {
            gcGuestBindingPhoneDialog.dismiss();
        }

        // 账号-密码登录
        if (GCOAccountPsdLoginView.getInstance().getGcAccountPsdLoginDialog() != null) {
            if (GCOAccountPsdLoginView.getInstance().getGcAccountPsdLoginDialog().isShowing()) {
                GCOAccountPsdLoginView.getInstance().dialogDismiss();
            }
        }

        // 手机号码-验证码登录
        if (GCOFirstLoginView.getInstance().getGcPhoneCodeLoginDialog() != null) {
            if (GCOFirstLoginView.getInstance().getGcPhoneCodeLoginDialog().isShowing()) {
                GCOFirstLoginView.getInstance().dialogDismiss();
            }
        }

        //快速登录
        if (GCOQuickLoginView.getInstance().getGc_quick_login_dialog() != null &&
                GCOQuickLoginView.getInstance().getGc_quick_login_dialog().isShowing()) {
            GCOQuickLoginView.getInstance().getGc_quick_login_dialog().dismiss();
        }
    }

    @Override
    public void gcoUpdateUI(String type, String message) {
        // 设置按钮的有效点击状态，及按钮样式状态
        if (bindingPhoneBtn != null) {
            bindingPhoneBtn.setClickable(true);
            bindingPhoneBtn.setText("绑定手机");
            bindingPhoneBtn.setBackgroundColor(Color.parseColor("#43b3fb"));
            bindingPhoneBtn.setTextColor(Color.parseColor("#ffffff"));
        }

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
    }

    @Override
    public void loginFail() {

    }
}
