/*
 * A single emptiness test shared by the SDK, plus its negation for more readable conditions.
 */
package com.bradaza.gcsdk.utils;

import java.util.Collection;
import java.util.Map;

/**
 * Null, an empty string, collection or map count as empty.
 */
public class GCEmptyUtil {
    /**
     * Other types, such as arrays or numbers, count as empty only when null, and a string of
     * spaces is not empty.
     */
    public static boolean isEmpty(Object obj) {
        return obj == null
                || (obj instanceof CharSequence && ((CharSequence) obj).length() == 0)
                || (obj instanceof Collection && ((Collection<?>) obj).isEmpty())
                || (obj instanceof Map && ((Map<?, ?>) obj).isEmpty());
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }
}
