/*
 * Stand-in for the APK channel reader (com.bytedance.hume.readapk), which cannot be had here: an APK
 * installed here carries no channel block, so there is none to read.
 */
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {
    public static String getChannel(Context context) {
        return "";
    }
}
