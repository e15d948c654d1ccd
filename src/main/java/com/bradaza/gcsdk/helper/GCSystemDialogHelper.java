/*
 * Shows AlertDialogs over the activity held by GCOGlobalConfig. That activity must be set and
 * still showing when either method runs, and the call must be made on the main thread.
 */
package com.bradaza.gcsdk.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.bradaza.gcframework.utils.AppUtil;
import com.bradaza.gcsdk.global.GCOGlobalConfig;

/**
 * Server prompts over the current activity: one that ends the game, and a plain notice.
 */
public class GCSystemDialogHelper {

    /** A prompt that cannot be dismissed; its only button ends the app. */
    public static void showSysteExitDialog(String message) {
        // Not cancelable, so back presses and outside touches do nothing, and the single button is
        // the only way out.
        Activity activity = GCOGlobalConfig.getInstance().getActivityContext();
        new AlertDialog.Builder(activity)
                .setTitle("系统提示")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtil.exitApp();
                    }
                })
                .show();
    }

    /**
     * A null listener means tapping the button just closes the dialog; this dialog can also be
     * closed with back.
     */
    public static void showCustomDialog(String title, String message) {
        Activity activity = GCOGlobalConfig.getInstance().getActivityContext();
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }
}
