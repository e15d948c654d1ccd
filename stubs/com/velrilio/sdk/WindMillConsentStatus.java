/*
 * Stand-in for the ad mediation SDK (com.velrilio.sdk), an ad service that cannot be had here.
 */
package com.velrilio.sdk;

public enum WindMillConsentStatus {
    UNKNOWN, ACCEPT, DENIED
}
