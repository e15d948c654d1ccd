/*
 * Adds a guest time-out code to the framework's inherited codes; it is not final, so it can be
 * reassigned.
 */
package com.bradaza.gcsdk.config;

import com.bradaza.official.utils.GCCodeConfig;

/**
 * The SDK's result codes: the framework's codes, plus the guest session's time-out.
 */
public class GCOCodeConfig extends GCCodeConfig {
    public static int GUEST_TIME_OUT = 10007;
}
