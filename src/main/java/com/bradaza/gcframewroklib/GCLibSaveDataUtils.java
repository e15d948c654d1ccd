package com.bradaza.gcframewroklib;

import java.util.HashMap;

/**
 * The cookies both HTTP helpers keep, by host.
 */
public class GCLibSaveDataUtils {
    private static HashMap saveCookieData = new HashMap();

    public static HashMap getSaveCookieData() {
        return saveCookieData;
    }

    public static void setSaveCookieData(HashMap cookieData) {
        saveCookieData = cookieData;
    }
}
