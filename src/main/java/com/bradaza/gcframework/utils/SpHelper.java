/*
 * Wraps one private SharedPreferences file, named by the caller, that is read and written through
 * typed getters and putters.
 */
package com.bradaza.gcframework.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file of the app, by name.
 */
public class SpHelper {
    private final SharedPreferences sp;

    private SpHelper(String name) {
        // Needs AppUtil.init to have run first, because the context it reads is null before that.
        sp = AppUtil.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SpHelper getInstance(String name) {
        return new SpHelper(name);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates the in-memory value at once and writes the file in the background.
        sp.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }
}
