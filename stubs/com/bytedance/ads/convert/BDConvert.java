/*
 * Stand-in for the ad attribution SDK (com.bytedance.ads.convert), a service that cannot be had here.
 * Reported events are kept in memory, in order.
 */
package com.bytedance.ads.convert;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ads.convert.config.BDConvertConfig;

public enum BDConvert {
    INSTANCE;

    /**
     * Does nothing in this stub, while the real SDK starts attribution for the app.
     */
    public void init(Context context, BDConvertConfig config, Activity activity) {
    }
}
