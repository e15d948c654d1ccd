/*
 * Stand-in for the ad attribution SDK (com.bytedance.ads.convert), a service that cannot be had here.
 * Reported events are kept in memory, in order.
 */
package com.bytedance.ads.convert.config;

/**
 * Every setting is ignored in this stub, while the real config passes them to the SDK at init.
 */
public class BDConvertConfig {
    public void setAutoSendLaunchEvent(boolean enable) {
    }

    public void setEnableLog(boolean enable) {
    }

    public void setPlaySessionEnable(boolean enable) {
    }

    public void setEnableOAID(boolean enable) {
    }
}
