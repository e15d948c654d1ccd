/*
 * Input filters for text fields.
 */
package com.m3839.sdk.common.util;

import android.text.InputFilter;

public class InputFilterUtils {
    /** Keeps letters and digits only. */
    public static InputFilter getUserNameFilter() {
        return (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                if (Character.isLetterOrDigit(source.charAt(i))) {
                    kept.append(source.charAt(i));
                }
            }
            // Returning null keeps the input unchanged. Otherwise the kept characters replace it,
            // so typing a-1 yields a1.
            return kept.length() == end - start ? null : kept;
        };
    }
}
