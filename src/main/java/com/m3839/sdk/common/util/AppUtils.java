/*
 * Helpers for other packages and the running app. They look up a package's info, check that the
 * store app is installed at a minimum version code, load this app's icon, open a URL in a viewer,
 * and end the game.
 */
package com.m3839.sdk.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Process;

public class AppUtils {
    /** The partner's game store app, whose links open in it when it is new enough. */
    public static final String HYKB_PACKAGE = "com.xmcy.hykb";
    public static final long HYKB_MIN_VERSION_CODE = 212;

    public static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed maps to null, which callers must check.
            return null;
        }
    }

    public static boolean checkHykbVersionCode(Activity activity) {
        return checkHykbVersionCode(activity, HYKB_MIN_VERSION_CODE);
    }

    public static boolean checkHykbVersionCode(Activity activity, long minVersionCode) {
        PackageInfo info = getPackageInfo(activity, HYKB_PACKAGE);
        // A missing app fails the check. For example, version code 211 fails against 212, and 212
        // passes.
        return info != null && info.getLongVersionCode() >= minVersionCode;
    }

    public static Drawable getAppIcon(Activity activity) {
        return activity.getApplicationInfo().loadIcon(activity.getPackageManager());
    }

    public static void openUrl(Activity activity, String url) {
        // This adds no task flag, unlike LinkOpener, so it starts from the activity it is given.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Ends the game: the activity finished and the process killed. */
    public static void killAllProcess(Activity activity) {
        // finishAffinity first closes this task's activities, and then the process is killed.
        activity.finishAffinity();
        Process.killProcess(Process.myPid());
    }
}
