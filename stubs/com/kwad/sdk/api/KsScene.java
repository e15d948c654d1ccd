/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), an ad service that cannot be had here. Every
 * request for a valid position is filled with adNum house ads at the house eCPM; a bidding request
 * needs its bid response. Shown ads are plain views whose taps report clicks.
 */
package com.kwad.sdk.api;

import com.kwad.sdk.api.model.NativeAdExtraData;

/** A request for a position: how many ads, and the bid response when bidding. */
public class KsScene {
    final long posId;
    final int adNum;
    final String bidResponse;

    KsScene(Builder builder) {
        posId = builder.posId;
        adNum = builder.adNum;
        bidResponse = builder.bidResponse;
    }

    public static class Builder {
        private final long posId;
        private int adNum = 1;
        private String bidResponse;

        public Builder(long posId) {
            this.posId = posId;
        }

        /**
         * Width is ignored in this stub, while the Kuaishou SDK uses it to size rendered ads.
         */
        public Builder width(int width) {
            return this;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public Builder setBidResponseV2(String bidResponse) {
            this.bidResponse = bidResponse;
            return this;
        }

        /**
         * Extra data is ignored in this stub.
         */
        public Builder setNativeAdExtraData(NativeAdExtraData extraData) {
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
