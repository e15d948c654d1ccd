/*
 * Stand-in for the ad mediation SDK (com.velrilio.sdk), an ad service that cannot be had here.
 */
package com.velrilio.sdk.widget;

import com.velrilio.sdk.base.WMAdapterError;

/** What a view manager reports of the native ad it shows in a full screen or splash format. */
public interface ViewInteractionListener {
    void onAdShow();

    void onAdShowError(WMAdapterError error);

    void onAdClick();

    void onAdClose();
}
