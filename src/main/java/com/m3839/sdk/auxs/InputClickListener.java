/*
 * Click handler that sends a tap on the dialog's code field to the dialog's floating input, so the
 * code is typed outside the dialog's window.
 */
package com.m3839.sdk.auxs;

import android.view.View;

import com.m3839.sdk.auxs.ui.CheckCodeDialog;

/** In landscape, a tap on the code field opens the floating input. */
public final class InputClickListener implements View.OnClickListener {
    private final CheckCodeDialog dialog;

    public InputClickListener(CheckCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // floatInput and codeInput are read when the tap happens, so the dialog must set both
        // before the first click.
        dialog.floatInput.show(dialog.codeInput);
    }
}
