/*
 * Builds one IApplicationListener per "channelList" entry while the base context attaches, then
 * relays each Application callback to all of them in list order. Each proxy is created by
 * reflection from ConfigKeys.PROXY_APPLICATION_FORMAT, so its class must be present with a
 * no-argument constructor. An entry whose class fails to load or cast is logged and skipped, and
 * the remaining entries still run. The list is filled once, before any later callback reads it.
 */
package com.bradaza.gcframework;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.bradaza.gcframework.config.ConfigKeys;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.listener.IApplicationListener;
import com.bradaza.gcframework.utils.AppUtil;
import com.bradaza.gcframework.utils.GCLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application (manifest android:name): loads the config, creates the
 * GCProxyApplication of each "channelList" entry and forwards its own calls to them.
 */
public class GCApplication extends Application {

    /**
     * Filled only in attachBaseContext, and every later callback iterates it, so a proxy that is
     * missing here never receives onCreate or memory events.
     */
    private final List<IApplicationListener> listeners = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        String channelList = GCGlobalConfig.getInstance().getChannelList();
        if (channelList != null) {
            for (String channel : channelList.split(",")) {
                try {
                    listeners.add((IApplicationListener) Class.forName(
                            String.format(ConfigKeys.PROXY_APPLICATION_FORMAT, channel)).newInstance());
                } catch (Exception e) {
                    GCLogUtil.logError(ConfigKeys.LOG_TAG, e);
                }
            }
        }
        // All proxies are created before any is attached, so a failing entry does not stop the
        // others from seeing the base context.
        for (IApplicationListener listener : listeners) {
            listener.onProxyAttachBaseContext(this, base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // AppUtil is set up before any proxy's onCreate runs.
        AppUtil.init(this);
        for (IApplicationListener listener : listeners) {
            // Every proxy gets the same config path constant, whatever its channel.
            listener.onProxyCreate(this, getBaseContext(), ConfigKeys.CONFIG_FILE_PATH);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (IApplicationListener listener : listeners) {
            listener.onProxyConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        for (IApplicationListener listener : listeners) {
            listener.onProxyOnLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        for (IApplicationListener listener : listeners) {
            listener.onProxyOnTrimMemory(level);
        }
    }
}
