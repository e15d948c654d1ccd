package com.bradaza.gcframework.callback;

/**
 * An ad's stages as the game receives them: the same the channel reports, passed on as they come.
 */
public interface GCADFrameworkCallback extends GCADChannelCallback {
}
