/*
 * Lets links in a TextView be clicked, then removes the selection that the parent class leaves on
 * them.
 */
package com.bradaza.gcframework.view;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement that leaves no selection highlight behind a clicked link.
 */
public class LinkMovement extends LinkMovementMethod {
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean handled = super.onTouchEvent(widget, buffer, event);
        // By finger lift the parent has already run the link's click and selected its span, so the
        // selection is cleared after that.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Selection.removeSelection(buffer);
        }
        return handled;
    }
}
