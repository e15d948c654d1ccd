/*
 * Reads accessModel from the global config on every call, so it needs no state of its own.
 */
package com.bradaza.gcframework.helper;

import com.bradaza.gcframework.config.ConfigKeys;
import com.bradaza.gcframework.global.GCGlobalConfig;

/**
 * Tells the official mode (a channel from channelList) from the base-package mode by accessModel.
 */
public class ModeChecker {

    /**
     * equalsIgnoreCase returns false for null, so a missing accessModel key means not official; a
     * value that differs from the constant only in letter case still matches.
     */
    public boolean isOfficialMode() {
        return ConfigKeys.ACCESS_MODEL_OFFICIAL.equalsIgnoreCase(GCGlobalConfig.getInstance().getAccessModel());
    }
}
