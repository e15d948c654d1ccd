/*
 * Looks resources up by type and name in the app's own package. getIdentifier returns 0 when
 * nothing matches, so callers must treat 0 as not found.
 */
package com.bradaza.gcsdk.utils;

import android.content.Context;

/**
 * The app's resource ids by name, so the SDK's views need no R class of their own.
 */
public class GCResourcesUtil {
    private static int get(Context context, String name, String type) {
        // Lookup by name is slower than using R constants, so cache the id when it is needed
        // often.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getStyleId(Context context, String name) {
        return get(context, name, "style");
    }

    public static int getDrawableId(Context context, String name) {
        return get(context, name, "drawable");
    }

    public static int getStringId(Context context, String name) {
        return get(context, name, "string");
    }
}
