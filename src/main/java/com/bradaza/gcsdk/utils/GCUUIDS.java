/*
 * Gives the device one random id, created once and kept in the GCUUIDS preferences file; check
 * must run before getUUID, which otherwise returns an empty string.
 */
package com.bradaza.gcsdk.utils;

import android.content.Context;

import java.util.UUID;

/**
 * A random id for devices without a usable Android ID, made once and kept in preferences.
 */
public class GCUUIDS {
    private static final String SP_NAME = "GCUUIDS";
    private static final String KEY = "uuid";
    private static String uuid = "";
    private final Context context;

    private GCUUIDS(Context context) {
        this.context = context;
    }

    public static GCUUIDS buidleID(Context context) {
        return new GCUUIDS(context);
    }

    /** Loads the stored id, or makes and stores a new one. */
    public void check() {
        GCSPUtil sp = GCSPUtil.getInstance(context, SP_NAME);
        uuid = sp.getString(KEY);
        if (uuid.isEmpty()) {
            // A 32-character hex string without dashes, committed synchronously so it is on disk
            // before check returns.
            uuid = UUID.randomUUID().toString().replace("-", "");
            sp.put(KEY, uuid, true);
        }
    }

    public static String getUUID() {
        return uuid;
    }
}
