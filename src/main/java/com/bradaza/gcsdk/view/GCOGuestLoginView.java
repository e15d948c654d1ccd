/*
 * Shows a non-cancelable dialog offering to register a guest account, opened over a caller's
 * dialog. init stores the Activity, the caller dialog and the first-login flag, builds the dialog
 * and wires its two buttons. Cancel closes only this dialog. Register hands the stored Activity
 * and flag to GCOLoginPresenter.guestRegister with this view as the callback. Results come back
 * through gcoViewDismiss and gcoUpdateUI.
 */
package com.bradaza.gcsdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.bradaza.gcsdk.presenter.GCOLoginPresenter;
import com.bradaza.gcsdk.utils.GCResourcesUtil;

public class GCOGuestLoginView implements GCOBaseView {
    private Activity mContext;
    private AlertDialog callerDialog;
    private AlertDialog gcGuestLoginDialog;

    private Button gc_guest_login_cancelBtn;
    private Button gc_guest_login;
    private boolean isFirstLogin = false;

    /**
     * Created lazily and reused; init overwrites its Activity, caller dialog and flag each time.
     */
    protected static GCOGuestLoginView Instance = null;

    /**
     * 返回 GCOGuestLoginView 实例
     */
    public static GCOGuestLoginView getInstance() {
        if (Instance == null) {
            Instance = new GCOGuestLoginView();
        }
        return Instance;
    }

    /**
     * callerDialog is the caller's dialog. It is closed only when a result with code 0 arrives.
     */
    public void init(Activity mContext, AlertDialog callerDialog, boolean isFirstLogin) {
        this.mContext = mContext;
        this.callerDialog = callerDialog;
        this.isFirstLogin = isFirstLogin;
        gcGuestLoginDialog = new AlertDialog.Builder(mContext, GCResourcesUtil.getStyleId(mContext, "BwDialog")).create();
        // Shown before setContentView so that AlertDialog's own content setup on first show does
        // not overwrite the custom layout.
        gcGuestLoginDialog.show();
        gcGuestLoginDialog.setCancelable(false);
        Window window = gcGuestLoginDialog.getWindow();
        window.setContentView(GCResourcesUtil.getLayoutId(mContext, "gc_guest_login_dialog"));

        gc_guest_login_cancelBtn = window.findViewById(GCResourcesUtil.getId(mContext, "gc_guest_login_cancel"));
        gc_guest_login = window.findViewById(GCResourcesUtil.getId(mContext, "gc_guest_login"));

        setOnClick();
    }

    private void setOnClick() {
        // 跳转至登陆页面
        gc_guest_login_cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the caller dialog open beneath, so the user is back at it.
                gcGuestLoginDialog.dismiss();
            }
        });
        //注册游客账号
        gc_guest_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a new register request; the button stays clickable while it runs.
                GCOLoginPresenter.getInstance().guestRegister(mContext, isFirstLogin, GCOGuestLoginView.this);
            }
        });
    }

    @Override
    public void gcoViewDismiss(int code) {
        // A non-zero code closes only this dialog and keeps the caller dialog open.
        if (code == 0) {
            if (callerDialog != null) {
                callerDialog.dismiss();
            }
        }
        if (gcGuestLoginDialog != null) {
            gcGuestLoginDialog.dismiss();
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
    }

    @Override
    public void loginFail() {

    }
}
