/*
 * Wraps one private SharedPreferences file opened by name. Each getInstance call builds a new
 * wrapper, and wrappers for the same name read and write the same file. Reads fall back to fixed
 * defaults, and every put opens its own editor and ends it through apply, which chooses commit or
 * apply.
 */
package com.bradaza.gcsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bradaza.gcframework.utils.AppUtil;

/**
 * One SharedPreferences file by name; put's last argument asks for a synchronous commit.
 */
public class GCSPUtil {
    private final SharedPreferences sp;

    private GCSPUtil(Context context, String name) {
        // The application context is used so the wrapper does not hold on to an Activity;
        // MODE_PRIVATE keeps the file to this app.
        sp = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static GCSPUtil getInstance(String name) {
        // Uses whatever context AppUtil.getContext returns; no wrapper is cached, so every call
        // makes a new one.
        return new GCSPUtil(AppUtil.getContext(), name);
    }

    public static GCSPUtil getInstance(Context context, String name) {
        return new GCSPUtil(context, name);
    }

    /** "" when absent. */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    /** -1 when absent. */
    public int getInt(String key) {
        return sp.getInt(key, -1);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void put(String key, String value, boolean isCommit) {
        apply(sp.edit().putString(key, value), isCommit);
    }

    public void put(String key, int value, boolean isCommit) {
        apply(sp.edit().putInt(key, value), isCommit);
    }

    /**
     * Boolean writes always go through apply and never commit, so they may reach disk after this
     * returns.
     */
    public void put(String key, boolean value) {
        apply(sp.edit().putBoolean(key, value), false);
    }

    /**
     * commit writes before returning and gives a success flag, which is dropped here; apply
     * updates memory at once and writes to disk in the background.
     */
    private static void apply(SharedPreferences.Editor editor, boolean isCommit) {
        if (isCommit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
