/*
 * Callbacks the presenter uses to pass the parsed config, or a failure code and message, to the
 * screen.
 */
package com.m3839.sdk.check;

import com.m3839.sdk.common.interfaces.IBaseView;

public interface CheckViewInterface extends IBaseView {
    void onCheckSuccessListener(CheckConfig result);

    void onCheckFailureListener(int code, String msg);
}
