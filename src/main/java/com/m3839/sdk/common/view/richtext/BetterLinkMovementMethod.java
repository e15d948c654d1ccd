/*
 * Routes taps on URL spans in a text view to an OnLinkClickListener before the default link
 * handling runs. linkifyHtml installs a new instance as the view's movement method. After
 * setOnLinkClickListener gives it a listener, onTouchEvent finds the span under each finger lift
 * and lets the listener claim it. Unclaimed taps, and every event while no listener is set, go on
 * to LinkMovementMethod.
 */
package com.m3839.sdk.common.view.richtext;

import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link taps in a text view go to a listener, which may handle them instead of the browser.
 */
public class BetterLinkMovementMethod extends LinkMovementMethod {

    public interface OnLinkClickListener {
        /** True when the listener handled the link. */
        boolean onClick(TextView textView, String url);
    }

    /**
     * Null until setOnLinkClickListener is called; while it is null, touches skip the span lookup
     * entirely.
     */
    private OnLinkClickListener onLinkClickListener;

    /** A method set on the text view, for the links its HTML text carries. */
    public static BetterLinkMovementMethod linkifyHtml(TextView textView) {
        BetterLinkMovementMethod method = new BetterLinkMovementMethod();
        textView.setMovementMethod(method);
        return method;
    }

    public void setOnLinkClickListener(OnLinkClickListener listener) {
        this.onLinkClickListener = listener;
    }

    public void removeUrlHighlightColor(TextView textView) {
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && onLinkClickListener != null) {
            Layout layout = widget.getLayout();
            // Turns the touch from view coordinates into layout coordinates by removing padding
            // and adding scroll: a tap 30px from the left, with 10px padding and 5px scrolled,
            // lands at x 25.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            // A zero-width range returns the spans covering that offset. Only the first URL is
            // offered to the listener, and a false return falls through to the default handling.
            URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
            if (links.length > 0 && onLinkClickListener.onClick(widget, links[0].getURL())) {
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
