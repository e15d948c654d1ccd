/*
 * Attaches a dismiss listener to an AlertDialog; when the dialog closes, it asks GCKeyboardUtil
 * whether the soft keyboard is still showing for the Activity and hides it if so.
 */
package com.bradaza.gcsdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

public class GCODialogUtil {

    public static void setOnDismissListener(final Activity context, AlertDialog alertDialog){
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                boolean softInputVisible = GCKeyboardUtil.isSoftInputVisible(context);

                GCLogUtil.d("issoftinputvisible："+softInputVisible);

                if (softInputVisible){
                    // 退出时键盘未折叠的情况下关闭键盘
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard state, which is why it runs only after
                    // the visibility check; called with the keyboard already hidden, it would open
                    // it.
                    imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
                }
            }
        });
    }
}
