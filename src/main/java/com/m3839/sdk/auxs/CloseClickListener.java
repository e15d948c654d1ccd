/*
 * Closes a CheckCodeDialog when its close button is tapped and then calls onClose on the dialog's
 * listener. The listener is cast to CodeSubmitHandler, so any other listener type would throw.
 */
package com.m3839.sdk.auxs;

import android.view.View;

import com.m3839.sdk.auxs.ui.CheckCodeDialog;

/** The code dialog's close button: closes it and tells its caller. */
public final class CloseClickListener implements View.OnClickListener {
    private final CheckCodeDialog dialog;

    public CloseClickListener(CheckCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the listener runs, so the dialog is already gone when the cancel is
        // reported.
        dialog.dismiss();
        if (dialog.listener != null) {
            ((CodeSubmitHandler) dialog.listener).onClose();
        }
    }
}
