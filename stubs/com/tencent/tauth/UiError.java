/*
 * Stand-in for the QQ connect SDK (com.tencent.tauth), a sign-in and share service that cannot be had
 * here. A share opens the QQ app for a result (request 10103); QQ's answer comes back through the
 * activity's onActivityResult: RESULT_OK with "result" "complete" or "error", or RESULT_CANCELED.
 */
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
