/*
 * Stand-in for the ad mediation SDK (com.velrilio.sdk), an ad service that cannot be had here.
 */
package com.velrilio.sdk;

/** The app's settings for the SDK; the stand-in's house ads read none of them. */
public class WMAdConfig {
    public static class Builder {
        public Builder customController(WMCustomController controller) {
            return this;
        }

        public WMAdConfig build() {
            return new WMAdConfig();
        }
    }
}
