/*
 * One static map from host to its cookie list, shared by every caller in the process.
 */
package com.bradaza.gcframewroklib;

import java.util.HashMap;
import java.util.List;

import okhttp3.Cookie;

/**
 * The cookies both HTTP helpers keep, by host.
 */
public class GCLibSaveDataUtils {
    private static HashMap<String, List<Cookie>> saveCookieData = new HashMap<>();

    public static HashMap<String, List<Cookie>> getSaveCookieData() {
        return saveCookieData;
    }

    /**
     * Swaps in a whole new map; code holding the earlier map keeps that one.
     */
    public static void setSaveCookieData(HashMap<String, List<Cookie>> cookieData) {
        saveCookieData = cookieData;
    }
}
