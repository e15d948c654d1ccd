/*
 * Dialog base that uses a single subclass layout in place of the shared one. It sets the window to
 * resize when the keyboard opens.
 */
package com.m3839.sdk.common.dialog;

import android.view.WindowManager;

/**
 * A dialog of one layout with no bottom bar, whose window makes room for the keyboard.
 */
public abstract class AbstractBlankDialog extends AbstractDialog {

    public abstract int getBlankLayoutId();

    @Override
    public int getLayoutId() {
        return getBlankLayoutId();
    }

    @Override
    public void softInputAttribute() {
        // ADJUST_RESIZE shrinks the window for the keyboard. show calls this after setContentView,
        // when the dialog and its window already exist.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
