/*
 * TextView whose setCustomText drops trailing whitespace before setting the text.
 */
package com.m3839.sdk.common.view.richtext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view for rich text whose trailing blank lines are dropped, so the last line's spacing
 * leaves no gap under it.
 */
public class LineSpaceExtraTextView extends TextView {
    public LineSpaceExtraTextView(Context context) {
        super(context);
    }

    public LineSpaceExtraTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCustomText(CharSequence text) {
        // Walks back from the end past any whitespace, so "Hi\n\n" becomes "Hi". Empty or
        // all-whitespace text ends at 0 and sets an empty sequence. Leading whitespace is kept.
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        setText(text.subSequence(0, end));
    }
}
