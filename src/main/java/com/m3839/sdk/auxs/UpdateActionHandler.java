/*
 * Holds the init callback for the update prompt's action listener. The field is public and final,
 * so code that reacts to the prompt reads the callback from here.
 */
package com.m3839.sdk.auxs;

import com.m3839.sdk.auxs.listener.HykbV2AuxInitListener;
import com.m3839.sdk.auxs.ui.UpdateTipDialog;

/** The update prompt's button ends init through this callback. */
public final class UpdateActionHandler implements UpdateTipDialog.ActionListener {
    public final HykbV2AuxInitListener callback;

    public UpdateActionHandler(HykbV2AuxInitListener callback) {
        this.callback = callback;
    }
}
