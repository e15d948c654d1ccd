/*
 * Subclasses put their click code in onMultiClick. onClick gates it with a time check, and
 * updateDrawState sets how the span looks.
 */
package com.bradaza.gcframework.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link span drawn in its own colours, without underline, that ignores a second click within
 * MIN_CLICK_DELAY_TIME.
 */
public abstract class MyClickSpan extends ClickableSpan {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private final int textColor;
    private final int linkColor;
    /**
     * Starts at 0, so the first click always passes. Clicks at t, t+400 and t+1000 ms run at t and
     * t+1000, because a dropped click doesn't move the mark.
     */
    private long lastClickTime;

    public MyClickSpan(int textColor, int linkColor) {
        this.textColor = textColor;
        this.linkColor = linkColor;
    }

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View widget) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onMultiClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(textColor);
        ds.linkColor = linkColor;
        ds.setUnderlineText(false);
    }
}
