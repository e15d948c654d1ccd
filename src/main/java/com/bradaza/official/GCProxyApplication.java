/*
 * Application lifecycle handler driven by a framework through the IApplicationListener proxy
 * methods. Each proxy method forwards to the matching Application superclass method. onProxyCreate
 * also gives WebView a per-process data directory suffix on Android 9 and later and loads the
 * msaoaidsec native library.
 */
package com.bradaza.official;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.webkit.WebView;

import com.bradaza.gcframework.listener.IApplicationListener;

public class GCProxyApplication extends Application implements IApplicationListener {

    @Override
    public void onProxyAttachBaseContext(Application application, Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onProxyCreate(Application application, Context base, String channelConfigPath) {
        super.onCreate();
        //Android 9.0 及以上 webView 创建适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName();
            String packageName = getPackageName();
            // From Android 9, WebView cannot share one data directory across processes. Secondary
            // processes get a suffix from their process name, while the main process keeps the
            // default directory.
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        // Loaded on every API level and in each process that runs onProxyCreate.
        System.loadLibrary("msaoaidsec");
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onProxyOnLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onProxyOnTrimMemory(int level) {
        super.onTrimMemory(level);
    }
}
