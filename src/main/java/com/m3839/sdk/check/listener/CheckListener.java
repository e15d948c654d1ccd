/*
 * Callback pair through which the pre-check reports a pass, or a failure with its code and
 * message.
 */
package com.m3839.sdk.check.listener;

/**
 * The pre-check's outcome: passed, or failed with its code (101 error, 102 a required app is
 * missing, 103 a banned app is installed, or the network's code).
 */
public interface CheckListener {
    void onCheckSuccessListener();

    void onCheckFailureListener(int code, String msg);
}
