/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), an ad service that cannot be had here. Every
 * request for a valid position is filled with adNum house ads at the house eCPM; a bidding request
 * needs its bid response. Shown ads are plain views whose taps report clicks.
 */
package com.kwad.sdk.api.model;

public class NativeAdExtraData {
    /**
     * Ignored in this stub.
     */
    public void setEnableShake(boolean enable) {
    }
}
