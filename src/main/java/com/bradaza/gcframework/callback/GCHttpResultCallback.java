/*
 * Carries the raw body of an HTTP reply; the framework then judges that body by its errCode.
 */
package com.bradaza.gcframework.callback;

/**
 * Reply of an HTTP call: the body, or the failure message.
 */
public interface GCHttpResultCallback {
    void onSuccess(String response);

    void onFailed(String message);
}
