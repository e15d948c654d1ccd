/*
 * Stand-in for the QQ connect SDK (com.tencent.tauth), a sign-in and share service that cannot be had
 * here. A share opens the QQ app for a result (request 10103); QQ's answer comes back through the
 * activity's onActivityResult: RESULT_OK with "result" "complete" or "error", or RESULT_CANCELED.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
