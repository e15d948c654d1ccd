package com.bradaza.gcframework.callback;

/**
 * Results of a GcFramework call, as the game receives them.
 */
public interface GCFrameworkCallback {
    void onSuccess(String msg);

    void onFailed(String msg);

    void onCancel(String msg);
}
