/*
 * Reports whether the given reference is null.
 */
package com.bradaza.gcframework.utils;

public class ObjectUtil {
    public static boolean isNull(Object object) {
        return object == null;
    }
}
