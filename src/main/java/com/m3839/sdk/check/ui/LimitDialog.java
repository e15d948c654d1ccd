/*
 * Refusal dialog that fills a TipDialog with a fixed title and the given reason, then shows it.
 */
package com.m3839.sdk.check.ui;

import android.app.Activity;

import com.m3839.sdk.common.dialog.TipDialog;

/**
 * The pre-check's refusal: why the game cannot run here, and the buttons the check gives.
 */
public class LimitDialog extends TipDialog {
    /**
     * Title and content are set before show because TipDialog reads both in initUI while showing.
     */
    public void show(Activity activity, String content) {
        setTitle("温馨提示");
        setContent(content);
        show(activity);
    }
}
