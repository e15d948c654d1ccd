/*
 * The three outcomes of a GCOfficial call: success and failure each carry a message, and cancel
 * carries none.
 */
package com.bradaza.gcsdk.callback;

/**
 * Result of a GCOfficial call.
 */
public interface GCOCallback {
    void onSuccess(String msg);

    void onFail(String msg);

    void onCancel();
}
