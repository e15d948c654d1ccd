/*
 * Every outcome carries a single message string.
 */
package com.bradaza.gcframework.callback;

/**
 * Results of a framework feature call such as share.
 */
public interface GCInterfaceCallback {
    void onSuccess(String msg);

    void onFailed(String msg);

    void onCancel(String msg);
}
