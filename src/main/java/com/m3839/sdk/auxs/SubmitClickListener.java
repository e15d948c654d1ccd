/*
 * Click handler that sends the code field's current text to the dialog's submitCode.
 */
package com.m3839.sdk.auxs;

import android.view.View;

import com.m3839.sdk.auxs.ui.CheckCodeDialog;

/** The code dialog's submit button. */
public final class SubmitClickListener implements View.OnClickListener {
    private final CheckCodeDialog dialog;

    public SubmitClickListener(CheckCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The text is trimmed first, so leading and trailing spaces never reach submitCode. An
        // entry of only spaces arrives as an empty string.
        dialog.submitCode(dialog.codeInput.getText().toString().trim());
    }
}
