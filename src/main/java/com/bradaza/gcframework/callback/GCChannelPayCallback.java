/*
 * On success, msg is parsed as JSON and the framework adds the order id to it.
 */
package com.bradaza.gcframework.callback;

/**
 * A channel's pay result; success carries the order id.
 */
public interface GCChannelPayCallback {
    void onSuccess(String orderId, String msg);

    void onFailed(String msg);

    void onCancel(String msg);
}
