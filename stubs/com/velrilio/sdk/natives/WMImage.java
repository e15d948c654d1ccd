/*
 * Stand-in for the ad mediation SDK (com.velrilio.sdk), an ad service that cannot be had here.
 */
package com.velrilio.sdk.natives;

/** An image of a native ad. */
public interface WMImage {
    String getImageUrl();

    int getWidth();

    int getHeight();
}
