/*
 * Null, empty and whitespace-only strings all count as empty.
 */
package com.m3839.sdk.common.util;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
