/*
 * Stand-in for the analytics engine SDK (cn.gravity.android), a service that cannot be had here. It
 * keeps what it is given in memory and answers from that: a client id per engine, an event id per
 * tracked pay, and a dry run that finds no media to post back to.
 */
package cn.gravity.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** One engine's settings, by access token. */
public class GEConfig {
    public enum ModeEnum {
        NORMAL, DEBUG
    }

    private static final Map<String, GEConfig> CONFIGS = new HashMap<>();
    final String accessToken;
    ModeEnum mode = ModeEnum.NORMAL;

    private GEConfig(String accessToken) {
        this.accessToken = accessToken;
    }

    public static synchronized GEConfig getInstance(Context context, String accessToken) {
        GEConfig config = CONFIGS.get(accessToken);
        if (config == null) {
            config = new GEConfig(accessToken);
            CONFIGS.put(accessToken, config);
        }
        return config;
    }

    public void enableAndroidId(boolean enable) {
    }

    public void enableOAID(boolean enable) {
    }

    public void enableIMEI(boolean enable) {
    }

    public void enableMAC(boolean enable) {
    }

    public void setMode(ModeEnum mode) {
        this.mode = mode;
    }
}
