/*
 * Shows a dialog that the user cannot cancel, asking a user whose login token has expired to enter
 * the password again for a known account, and routes the user's other choices to sibling login
 * dialogs. One shared instance is reused, and init must run before anything else: it builds the
 * dialog, finds every view by resource name and only then wires the listeners in setonClick. The
 * start button passes the account name and password to the login presenter, with this view as the
 * callback. The presenter's later call to gcoUpdateUI or gcoViewDismiss then re-enables the button
 * or closes the dialog.
 */
package com.bradaza.gcsdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradaza.gcsdk.presenter.GCOLoginPresenter;
import com.bradaza.gcsdk.utils.GCODialogUtil;
import com.bradaza.gcsdk.utils.GCResourcesUtil;

public class GCOTokenexpirePsdSignView implements GCOBaseView {
    private AlertDialog gc_tokenexpire_psd_sign_dialog;
    private TextView forgetPassword;
    private EditText password;
    private ImageButton back_btn;
    private View phoneCode;
    private Button startGameBtn;
    private ImageView setPsdVisible;
    private View otherAccount;
    private TextView gc_tokenexpire_tip;
    /**
     * Lazily created shared instance. Each init replaces the dialog and view references held here,
     * so the callbacks only reach the latest dialog.
     */
    protected static GCOTokenexpirePsdSignView Instance;
    private Activity mContext;
    private String gcUserName;
    private String gcAccountType;
    private String gcPasswordStr;

    public static GCOTokenexpirePsdSignView getInstance() {
        if (Instance == null) {
            Instance = new GCOTokenexpirePsdSignView();
        }
        return Instance;
    }

    public void init(final Activity context, String userName, String accountType) {
        mContext = context;
        gcUserName = userName;
        gcAccountType = accountType;
        // The dialog is shown before its window content is set, so the custom layout replaces the
        // one the AlertDialog installs on show. Back presses and outside taps cannot dismiss it.
        gc_tokenexpire_psd_sign_dialog = new AlertDialog.Builder(mContext, GCResourcesUtil.getStyleId(mContext, "BwDialog")).create();
        gc_tokenexpire_psd_sign_dialog.show();
        gc_tokenexpire_psd_sign_dialog.setCancelable(false);
        Window window = gc_tokenexpire_psd_sign_dialog.getWindow();
        window.setContentView(GCResourcesUtil.getLayoutId(context, "gc_tokenexpire_psd_dialog"));
        // Clearing this flag lets the password field bring up the soft keyboard, which an
        // AlertDialog window blocks by default.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        gc_tokenexpire_tip = window.findViewById(GCResourcesUtil.getId(context, "gc_tokenexpire_tip"));
        String text;
        // For phone accounts, characters at indices 3 to 6 are masked: 12345678901 shows as
        // 123****8901, and 1234 shows as 123*. A name of three or fewer characters stays
        // unchanged.
        if ("phone".equals(accountType)) {
            char[] phoneC_P = userName.toCharArray();
            for (int i = 0; i < phoneC_P.length; i++) {
                if ((i > 2) && (i < 7)) {
                    phoneC_P[i] = '*';
                }
            }
            text = String.valueOf(phoneC_P);
        } else {
            text = userName;
        }
        gc_tokenexpire_tip.setText("正在对账号" + text + "进行验证");
        startGameBtn = window.findViewById(GCResourcesUtil.getId(context, "startGameBtn"));
        setPsdVisible = window.findViewById(GCResourcesUtil.getId(context, "setPsdVisible"));
        password = window.findViewById(GCResourcesUtil.getId(context, "gc_password"));
        phoneCode = window.findViewById(GCResourcesUtil.getId(context, "phone_sign"));
        otherAccount = window.findViewById(GCResourcesUtil.getId(context, "otherAccount"));
        forgetPassword = window.findViewById(GCResourcesUtil.getId(context, "gc_forgetPassword"));
        back_btn = window.findViewById(GCResourcesUtil.getId(context, "back_btn"));
        setonClick();
    }

    private void setonClick() {
        GCODialogUtil.setOnDismissListener(mContext, gc_tokenexpire_psd_sign_dialog);
        setPsdVisible.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pressing the eye icon shows the password as plain text, and releasing it masks
                // it again. The cursor is moved back to the end because changing the
                // transformation would otherwise move it. Returning false leaves the event to
                // other handlers.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        password.setSelection(password.length());
                        break;
                    case MotionEvent.ACTION_UP:
                        password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        password.setSelection(password.length());
                        break;
                }
                return false;
            }
        });
        startGameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gcPasswordStr = password.getText().toString().trim();
                // The trimmed password must be 6 to 16 characters inclusive: 5 characters are
                // rejected with a toast, and 16 are accepted.
                if (gcPasswordStr == null || gcPasswordStr.length() > 16 || gcPasswordStr.length() < 6) {
                    Toast.makeText(mContext, "请输入正确的密码", Toast.LENGTH_LONG).show();
                    return;
                }
                // The button is greyed out and made unclickable so a second tap cannot send
                // another login while one is pending. Only gcoUpdateUI restores it.
                startGameBtn.setText("正在进入登录，请稍后...");
                startGameBtn.setBackgroundColor(Color.parseColor("#ffffff"));
                startGameBtn.setTextColor(Color.parseColor("#666666"));
                startGameBtn.setClickable(false);
                GCOLoginPresenter.getInstance().accountLogin(mContext, gcUserName, gcPasswordStr, false, GCOTokenexpirePsdSignView.this);
            }
        });
        phoneCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The replacement dialog is opened before this one is dismissed. It receives the
                // same account and account type, so the code screen signs in to that account.
                GCOTokenexpireAuthCodeSignView.getInstance().init(mContext, gcUserName, gcAccountType);
                gc_tokenexpire_psd_sign_dialog.dismiss();
            }
        });
        otherAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GCOFirstLoginView.getInstance().init(mContext, false);
                gc_tokenexpire_psd_sign_dialog.dismiss();
            }
        });
        forgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other routes, this one leaves the password dialog open beneath the
                // reset screen.
                GCOForgetPsdView.getInstance().init(mContext);
            }
        });
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GCOQuickLoginView.getInstance().init(mContext);
                gc_tokenexpire_psd_sign_dialog.dismiss();
            }
        });
    }

    @Override
    public void gcoViewDismiss(int type) {
        if (gc_tokenexpire_psd_sign_dialog != null) {
            gc_tokenexpire_psd_sign_dialog.dismiss();
        }
    }

    @Override
    public void gcoUpdateUI(String tipType, String msg) {
        if (startGameBtn != null) {
            startGameBtn.setClickable(true);
            startGameBtn.setText("进入游戏");
            startGameBtn.setBackgroundColor(Color.parseColor("#43b3fb"));
            startGameBtn.setTextColor(Color.parseColor("#ffffff"));
        }
        if (mContext != null) {
            if ("Dialog".equals(tipType)) {
                new AlertDialog.Builder(mContext).setMessage(msg).setTitle("警告").setPositiveButton("确定", null).show();
            } else if ("Toast".equals(tipType)) {
                Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void loginFail() {

    }
}
