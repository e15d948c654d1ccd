/*
 * On success the framework packs the three values into one JSON result; the other outcomes pass
 * their message on.
 */
package com.bradaza.gcframework.callback;

/**
 * A channel's login result: the user's id and name, and a JSON string of extras.
 */
public interface GCChannelLoginCallback {
    void onSuccess(String uid, String userName, String extras);

    void onFailed(String msg);

    void onCancel(String msg);
}
