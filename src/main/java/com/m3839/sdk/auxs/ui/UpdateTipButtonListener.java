/*
 * Handles the update tip's button: it does nothing when the dialog has no listener, and otherwise
 * reports through the listener's callback before dismissing. A config type of 2 reports failure
 * 2003 "game exit"; any other type reports success. The listener is cast to UpdateActionHandler,
 * so any other ActionListener implementation fails here.
 */
package com.m3839.sdk.auxs.ui;

import android.view.View;

import com.m3839.sdk.auxs.UpdateActionHandler;
import com.m3839.sdk.auxs.UpdateInfo;

public final class UpdateTipButtonListener implements View.OnClickListener {
    public final UpdateTipDialog dialog;

    public UpdateTipButtonListener(UpdateTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        UpdateTipDialog.ActionListener listener = dialog.listener;
        if (listener == null) {
            return;
        }
        UpdateInfo config = UpdateTipDialog.getConfig(dialog);
        if (config.type == 2) {
            ((UpdateActionHandler) listener).callback.onFailed(2003, "game exit");
            dialog.dismiss();
        } else {
            ((UpdateActionHandler) listener).callback.onSucceed();
            dialog.dismiss();
        }
    }
}
