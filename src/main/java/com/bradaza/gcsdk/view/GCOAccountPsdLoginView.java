/*
 * Shows the account-and-password login dialog and routes the user between the other login views.
 * init creates and shows an AlertDialog, sets its layout on the window, looks up the widgets and
 * then calls setOnClick, which needs those widgets already bound. The start button checks input
 * lengths, locks itself and hands the credentials to GCOLoginPresenter with this view as the
 * callback. The presenter later calls gcoUpdateUI to unlock the button and report errors, or
 * gcoViewDismiss to close the dialog.
 */
package com.bradaza.gcsdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.bradaza.gcframework.GcFramework;
import com.google.gson.JsonObject;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.presenter.GCOLoginPresenter;
import com.bradaza.gcsdk.utils.GCODialogUtil;
import com.bradaza.gcsdk.utils.GCResourcesUtil;

public class GCOAccountPsdLoginView implements GCOBaseView {
    /**
     * Created lazily on the first getInstance call. Each init on this one instance builds a new
     * dialog and rebinds every field, so only the most recent dialog is tracked.
     */
    protected static GCOAccountPsdLoginView Instance;
    private Activity mContext;
    private ImageButton gcPhoneNumBtn;
    private AlertDialog gcAccountPsdLoginDialog;
    private ImageView setPsdVisible;
    private EditText gc_account, gc_password;
    private String gcAccountStr, gcPasswordStr;
    private Button startGameBtn;
    /**
     * Forwarded unchanged to the first-login, guest-login and presenter calls.
     */
    private boolean isFirstLogin = false;


    private View quickGameLayout, forgetPwdLayout;

    public static GCOAccountPsdLoginView getInstance() {
        if (Instance == null) {
            return Instance = new GCOAccountPsdLoginView();
        }
        return Instance;
    }

    public void init(final Activity mContext, Boolean isFirstLogin) {
        this.mContext = mContext;
        this.isFirstLogin = isFirstLogin;
        // The dialog is shown before its window gets the custom layout, and every findViewById
        // below reads from that window, so these lines must stay in this order.
        gcAccountPsdLoginDialog = new AlertDialog.Builder(mContext, GCResourcesUtil.getStyleId(mContext, "BwDialog")).create();
        gcAccountPsdLoginDialog.show();
        // The back key and outside touches will not close the dialog, so leaving it goes through
        // the buttons or dismiss calls.
        gcAccountPsdLoginDialog.setCancelable(false);

        Window window = gcAccountPsdLoginDialog.getWindow();
        window.setContentView(GCResourcesUtil.getLayoutId(mContext, "gc_login_account_dialog"));

        gcPhoneNumBtn = window.findViewById(GCResourcesUtil.getId(mContext, "gcPhoneNumBtn"));
        setPsdVisible = window.findViewById(GCResourcesUtil.getId(mContext, "setPsdVisible"));

        gc_account = window.findViewById(GCResourcesUtil.getId(mContext, "gc_account"));
        gc_password = window.findViewById(GCResourcesUtil.getId(mContext, "gc_password"));
        startGameBtn = window.findViewById(GCResourcesUtil.getId(mContext, "startGameBtn"));


        quickGameLayout = window.findViewById(GCResourcesUtil.getId(mContext, "quickGameLayout"));
        forgetPwdLayout = window.findViewById(GCResourcesUtil.getId(mContext, "forgetPwdLayout"));

        //允许对话框中弹出软键盘
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        setOnClick();

    }

    private void setOnClick() {
        GCODialogUtil.setOnDismissListener(mContext, gcAccountPsdLoginDialog);
        gcPhoneNumBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The current dialog is dismissed before the first-login view opens, so the two
                // are not stacked.
                dialogDismiss();
                GCOFirstLoginView.getInstance().init(mContext, isFirstLogin);
            }
        });

        setPsdVisible.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The password is visible only while the eye icon is held down and is masked again
                // on release. Returning false leaves the touch unconsumed.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //设为可见
                        gc_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        // This puts the cursor back at the end of the text after the
                        // transformation method is swapped.
                        gc_password.setSelection(gc_password.length());
                        break;
                    case MotionEvent.ACTION_UP:
                        //隐藏
                        gc_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        gc_password.setSelection(gc_password.length());
                        break;
                }
                return false;
            }
        });

        startGameBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Lengths are checked after trimming: the account must be 6 to 15 characters and
                // the password 6 to 16. For example, "  abc12  " trims to 5 characters and is
                // rejected.
                gcAccountStr = gc_account.getText().toString().trim();
                gcPasswordStr = gc_password.getText().toString().trim();
                if (gcAccountStr != null && gcAccountStr.length() <= 15 && gcAccountStr.length() >= 6) {
                    if (gcPasswordStr != null && gcPasswordStr.length() <= 16 && gcPasswordStr.length() >= 6) {
                        // The button is disabled and relabelled until gcoUpdateUI restores it,
                        // which blocks repeat submissions while the presenter works.
                        startGameBtn.setText("正在登录");
                        startGameBtn.setClickable(false);

                        // Passing this lets the presenter report back through gcoUpdateUI and
                        // gcoViewDismiss.
                        GCOLoginPresenter.getInstance().accountLogin(mContext, gcAccountStr, gcPasswordStr, isFirstLogin, GCOAccountPsdLoginView.this);

                        JsonObject paramsNew = new JsonObject();
                        paramsNew.addProperty("eventValue01", GCOSysConfig.EVENT_S45);
                        Log.d("TAG", "onClick: " + paramsNew.toString());
                        GcFramework.getInstance().sdkDataEvent(GCOSysConfig.EVENT_TRACKING_ID, "0", paramsNew.toString(), 0, 0);

                    } else {
                        Toast.makeText(mContext, "请输入正确的密码", Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(mContext, "请输入正确的账号", Toast.LENGTH_LONG).show();
                }
            }
        });

        quickGameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guest view receives this dialog along with the first-login flag.
                GCOGuestLoginView.getInstance().init(mContext, gcAccountPsdLoginDialog, isFirstLogin);
            }
        });

        forgetPwdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GCOForgetPsdView.getInstance().init(mContext);

                JsonObject paramsNew = new JsonObject();
                paramsNew.addProperty("eventValue01", GCOSysConfig.EVENT_S40);
                GcFramework.getInstance().sdkDataEvent(GCOSysConfig.EVENT_TRACKING_ID, "0", paramsNew.toString(), 0, 0);
            }
        });
    }

    /**
     * The null check covers calls made before init has created a dialog.
     */
    public void dialogDismiss() {
        if (gcAccountPsdLoginDialog != null) {
            gcAccountPsdLoginDialog.dismiss();
        }
    }

    public AlertDialog getGcAccountPsdLoginDialog() {
        return gcAccountPsdLoginDialog;
    }

    @Override
    public void loginFail() {
    }

    @Override
    public void gcoViewDismiss(int type) {
        if (gcAccountPsdLoginDialog != null) {
            gcAccountPsdLoginDialog.dismiss();
        }
    }

    @Override
    public void gcoUpdateUI(String tipType, String errorMessage) {
        // The button is reset before the context check, so it is unlocked even when no message can
        // be shown.
        if (startGameBtn != null) {
            startGameBtn.setClickable(true);
            startGameBtn.setText("进入游戏");
        }
        if(mContext==null){
            return;
        }
        // Only "Dialog" and "Toast" show the error message; any other tipType just resets the
        // button.
        if ("Dialog".equals(tipType)) {
            new AlertDialog.Builder(mContext)
                    .setMessage(errorMessage)
                    .setTitle("警告")
                    .setPositiveButton("确定", null)
                    .show();
        } else if ("Toast".equals(tipType)) {
            Toast.makeText(mContext, errorMessage, Toast.LENGTH_LONG).show();
        }
    }
}
