/*
 * Reports whether a channel call succeeded, failed or was cancelled, each with a message.
 */
package com.bradaza.gcframework.callback;

/**
 * A channel's answer to init, update and bind calls.
 */
public interface GCChannelCallback {
    void onSuccess(String msg);

    void onFailed(String msg);

    void onCancel(String msg);
}
