package com.bradaza.officialad;

import android.app.Activity;
import android.content.Context;

import com.bradaza.officialad.callback.GCADCallback;
import com.bradaza.officialad.controller.GCAdImplements;

import org.json.JSONObject;

public abstract class GCSDKAd {
    private static GCSDKAd INST;

    /**
     * Lazily creates the one shared instance, always a GCAdImplements. Synchronized so concurrent
     * first calls still end up with a single object.
     */
    public static final synchronized GCSDKAd getInstance() {
        if (INST == null)
            INST = new GCAdImplements();
        return INST;
    }

    public abstract void initAd(Context c, JSONObject j);
    public abstract void preloadRewardVideoAd(Activity a, String s, String p);
    public abstract void showRewardVideoAd(Activity a, String s, String p, GCADCallback callback);
    public abstract void showSplashAd(Activity a, String s, String p , GCADCallback callback);
}
