package com.bradaza.gcframework.callback;

/**
 * Results of a GcFramework call, as the game receives them; a channel's results pass on as they
 * come.
 */
public interface GCFrameworkCallback extends GCChannelCallback {
}
