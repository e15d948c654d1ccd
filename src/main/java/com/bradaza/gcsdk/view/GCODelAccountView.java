/*
 * Shows a confirmation dialog for deleting an account and reports the user's choice through
 * GcDelAccountListener. One shared instance from getInstance keeps the activity, dialog and
 * listener set by init, and each init call builds and shows a new dialog. Cancel only closes the
 * dialog. The delete button calls onFinished(0) and then closes it.
 */
package com.bradaza.gcsdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.bradaza.gcsdk.utils.GCResourcesUtil;

/**
 * 删除账号确认对话框
 */
public class GCODelAccountView {

    protected static GCODelAccountView Instance = null;

    private AlertDialog gcDelAccountDialog;
    private Activity mContext;
    private Button gc_cancelBtn;
    private Button gc_del_account;

    private GcDelAccountListener gcDelAccountListener;

    public static GCODelAccountView getInstance(){
        if (Instance == null) {
            Instance = new GCODelAccountView();
        }
        return Instance;
    }

    public void init(Activity context,GcDelAccountListener listener) {
        this.mContext = context;
        this.gcDelAccountListener = listener;
        gcDelAccountDialog = new AlertDialog.Builder(context, GCResourcesUtil.getStyleId(mContext,"BwDialog")).create();
        // The dialog keeps the default cancelable setting, so the back key closes it without
        // notifying the listener.
        gcDelAccountDialog.show();
        Window window = gcDelAccountDialog.getWindow();
        window.setContentView(GCResourcesUtil.getLayoutId(context,"gc_del_account_dialog"));
        gc_cancelBtn = window.findViewById(GCResourcesUtil.getId(context,"gc_cancel"));
        gc_del_account = window.findViewById(GCResourcesUtil.getId(context,"gc_del_account"));
        setOnClick();
    }

    private void setOnClick() {
        gc_cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gcDelAccountDialog.dismiss();
            }
        });
        gc_del_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the dialog closes, and 0 is the only code this file
                // ever passes.
                gcDelAccountListener.onFinished(0);
                gcDelAccountDialog.dismiss();
            }
        });
    }

    /**
     * Receives the outcome of the delete confirmation; here it is invoked only when the user
     * presses delete.
     */
    public interface GcDelAccountListener{
        void onFinished(int errorCode);
    }
}
