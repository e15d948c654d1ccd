/*
 * Reports a finished channel logout; the framework replies with its own success text.
 */
package com.bradaza.gcframework.callback;

public interface GCChannelLogoutCalback {
    void onSuccess(String msg);
}
