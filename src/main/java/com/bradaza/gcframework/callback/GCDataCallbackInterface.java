/*
 * Used for the init-config request: success carries the JSON body that the framework parses and
 * stores.
 */
package com.bradaza.gcframework.callback;

/**
 * Reply of a framework request: the raw body, or why there is none.
 */
public interface GCDataCallbackInterface {
    void onSuccess(String response);

    void onFailed(String message);
}
