/*
 * Stores and reads one string in a private preferences file, reached through CommonMananger's
 * context, so CommonMananger.init must have run first.
 */
package com.m3839.sdk.common.util;

import android.content.Context;

import com.m3839.sdk.common.CommonMananger;

/**
 * The last pre-check config the server gave, kept for launches without network.
 */
public class PreferencesUtils {
    private static final String NAME = "hykb_auxs";
    private static final String KEY_OFFLINE_CHECK = "offline_auxs_check";

    public static void saveOfflineAuxsCheck(String response) {
        // apply writes to disk in the background, and the new value is visible to the next read at
        // once.
        CommonMananger.getInstance().getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE)
                .edit().putString(KEY_OFFLINE_CHECK, response).apply();
    }

    public static String getOfflineAuxsCheck() {
        // If nothing was ever saved, this returns an empty string, not null.
        return CommonMananger.getInstance().getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE)
                .getString(KEY_OFFLINE_CHECK, "");
    }
}
