/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), an ad service that cannot be had here. Every
 * request for a valid position is filled with adNum house ads at the house eCPM; a bidding request
 * needs its bid response. Shown ads are plain views whose taps report clicks.
 */
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {
    final boolean soundEnable;

    KsAdVideoPlayConfig(boolean soundEnable) {
        this.soundEnable = soundEnable;
    }

    public static class Builder {
        private boolean soundEnable;

        public Builder videoSoundEnable(boolean enable) {
            soundEnable = enable;
            return this;
        }

        /**
         * The argument is ignored in this stub, unlike the Kuaishou SDK, where it sets autoplay on
         * mobile data.
         */
        public Builder dataFlowAutoStart(boolean autoStart) {
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return new KsAdVideoPlayConfig(soundEnable);
        }
    }
}
