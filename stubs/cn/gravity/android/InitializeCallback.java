/*
 * Stand-in for the analytics engine SDK (cn.gravity.android), a service that cannot be had here. It
 * keeps what it is given in memory and answers from that: a client id per engine, an event id per
 * tracked pay, and a dry run that finds no media to post back to.
 */
package cn.gravity.android;

import org.json.JSONObject;

public interface InitializeCallback {
    void onSuccess(JSONObject initializeBody, JSONObject engineInitializeBody);

    void onFailed(String errorMessage, JSONObject initializeBody);
}
