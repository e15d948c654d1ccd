/*
 * Floating editor. show opens an AlertDialog with a new EditText that copies the target's filters
 * and text. Its positive button writes the edited text back to the target field.
 */
package com.m3839.sdk.common.view.floatedit;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

/**
 * In landscape the keyboard covers the dialog, so the code is typed in a small input of its own
 * and written back to the field.
 */
public class HykbFloatInput {
    private final Activity activity;

    public HykbFloatInput(Activity activity) {
        this.activity = activity;
    }

    public void show(final EditText target) {
        final EditText input = new EditText(activity);
        // Using the same filters means the floating input accepts only what the field would
        // accept.
        input.setFilters(target.getFilters());
        input.setText(target.getText());
        new AlertDialog.Builder(activity)
                .setView(input)
                .setPositiveButton("确定", (dialog, which) -> target.setText(input.getText()))
                .show();
    }
}
