/*
 * Callback pair for a load: a result object on success, or a code and message on failure.
 */
package com.m3839.sdk.common.interfaces;

public interface OnRequestListener {
    void loadSuccess(Object result);

    void loadFailure(int code, String msg);
}
