/*
 * Callback with two outcomes: the result text on success, or a message on failure.
 */
package com.bradaza.gcsdk.callback;

public interface GCOHttpResultCallback {
    void onSuccess(String result);

    void onFailed(String msg);
}
