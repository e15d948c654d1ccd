/*
 * Callback pair for one HTTP request: the body on success, or a status (or -1) and a message on
 * error.
 */
package com.m3839.sdk.common.http.listener;

public interface OnHttpRequestListener {
    void onResponseSuccess(String response);

    /** code is the HTTP status, or -1 when no answer came. */
    void onResponseError(int code, String message);
}
