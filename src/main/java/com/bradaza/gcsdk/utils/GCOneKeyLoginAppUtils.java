/*
 * Reads the screen size in pixels from the default display and converts between dp and px using
 * the display density.
 */
package com.bradaza.gcsdk.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class GCOneKeyLoginAppUtils {


    public static int getPhoneWidthPixels(Context context){
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        // If no WindowManager is available, the fresh DisplayMetrics keeps its zero fields and the
        // method returns 0.
        if(manager != null){
            manager.getDefaultDisplay().getMetrics(dm);
        }
        return dm.widthPixels;
    }

    public static int getPhoneHeightPixels(Context context){
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        if(manager != null){
            manager.getDefaultDisplay().getMetrics(dm);
        }
        return dm.heightPixels;
    }

    /**
     * When the density cannot be read, for example with a null context, the input is returned
     * truncated and unscaled.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale;
        try {
            scale = context.getResources().getDisplayMetrics().density;
        } catch (Exception e){
            return (int) dpValue;
        }
        // Adding 0.5 before truncating rounds positive results: 10 dp at density 2.75 gives 27.5 +
        // 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dp(Context context, float pxValue) {
        final float scale;
        try {
            scale = context.getResources().getDisplayMetrics().density;
        } catch (Exception e){
            return (int) pxValue;
        }
        return (int) (pxValue / scale + 0.5f);
    }
}
