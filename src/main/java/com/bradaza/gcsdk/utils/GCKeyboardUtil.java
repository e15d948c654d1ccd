/*
 * Treats the soft keyboard as showing when the window's visible frame ends well above the bottom
 * of the window.
 */
package com.bradaza.gcsdk.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

public class GCKeyboardUtil {
    /** True when the window's visible part is short of its root by more than 200 px: a keyboard. */
    public static boolean isSoftInputVisible(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        Rect outRect = new Rect();
        decorView.getWindowVisibleDisplayFrame(outRect);
        // The threshold is in raw pixels, not dp: a decor bottom of 2340 and a visible bottom of
        // 1500 leave a gap of 840, which is over 200, so the result is true.
        return Math.abs(decorView.getBottom() - outRect.bottom) > 200;
    }
}
