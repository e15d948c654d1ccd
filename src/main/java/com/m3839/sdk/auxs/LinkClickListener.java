/*
 * Click handler that passes a tap to the dialog's openLink. It keeps no state except the dialog it
 * was built with.
 */
package com.m3839.sdk.auxs;

import android.view.View;

import com.m3839.sdk.auxs.ui.CheckCodeDialog;

/** The code dialog's link button. */
public final class LinkClickListener implements View.OnClickListener {
    private final CheckCodeDialog dialog;

    public LinkClickListener(CheckCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.openLink();
    }
}
