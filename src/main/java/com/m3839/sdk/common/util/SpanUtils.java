/*
 * Restyles the link spans of a parsed HTML text.
 */
package com.m3839.sdk.common.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.URLSpan;

public class SpanUtils {
    /** The text with its links drawn in the colour, without underline. */
    public static CharSequence getHtmlUrlSpanStyle(Spanned text, final int color) {
        // The text is copied into a builder so spans can be removed and added, and the given
        // Spanned stays as it was.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // getSpans returns an array taken before the loop, so the spans added inside the loop are
        // not visited again.
        for (URLSpan span : builder.getSpans(0, builder.length(), URLSpan.class)) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            builder.removeSpan(span);
            // The new span keeps the same URL and range, so taps resolve to the same address. Only
            // the drawing changes.
            builder.setSpan(new URLSpan(span.getURL()) {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
