/*
 * Declares the app-facing ad API: set up with a JSON config, preload and show reward videos, and
 * show splash ads, each picked by advertiser and ad unit ID. getInstance lazily builds one shared
 * GCAdImplements under the class lock, so every caller gets that subclass.
 */
package com.bradaza.officialad;

import android.app.Activity;
import android.content.Context;

import com.bradaza.officialad.callback.GCADCallback;
import com.bradaza.officialad.controller.GCAdImplements;

import org.json.JSONObject;

public abstract class GCSDKAd {
    private static GCSDKAd INST;

    public static final synchronized GCSDKAd getInstance() {
        if (INST == null)
            INST = new GCAdImplements();
        return INST;
    }

    public abstract void initAd(Context context, JSONObject config);
    public abstract void preloadRewardVideoAd(Activity activity, String advertiser, String adRewardID);
    public abstract void showRewardVideoAd(Activity activity, String advertiser, String adRewardID, GCADCallback callback);
    public abstract void showSplashAd(Activity activity, String advertiser, String adSplashID, GCADCallback callback);
}
