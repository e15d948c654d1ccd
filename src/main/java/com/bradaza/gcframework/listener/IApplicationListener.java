/*
 * Lets a channel hook into the app's Application lifecycle: each method mirrors one Application
 * callback and gets what that callback got, plus the Application itself where it needs it.
 */
package com.bradaza.gcframework.listener;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * A channel's Application part; the framework's Application forwards its own calls to it.
 */
public interface IApplicationListener {
    void onProxyAttachBaseContext(Application application, Context base);

    void onProxyCreate(Application application, Context base, String channelConfigPath);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyOnLowMemory();

    void onProxyOnTrimMemory(int level);
}
