/*
 * Stand-in for the TapTap update service (com.taptap.services.update), which cannot be had here. After
 * init the store is asked for the game's page: the prompt opens it or is cancelled.
 */
package com.taptap.services.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class TapUpdate {
    private static String clientId;

    public static void init(Context context, String clientId, String clientToken) {
        TapUpdate.clientId = clientId;
    }

    /** Without init no store is known and nothing shows. */
    public static void updateGame(final Activity activity, final TapUpdateCallback callback) {
        if (clientId == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("游戏更新")
                .setMessage("前往 TapTap 更新游戏")
                .setCancelable(false)
                .setPositiveButton("前往更新", (dialog, which) -> activity.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.taptap.cn/app/" + clientId))))
                .setNegativeButton("取消", (dialog, which) -> callback.onCancel())
                .show();
    }
}
