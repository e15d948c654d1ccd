/*
 * Percent-encodes text as UTF-8 for pages that decode it in JavaScript.
 */
package com.bradaza.gcsdk.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GCJSEncodingUtil {
    /** Encodes as JavaScript's encodeURIComponent does, so a page can decode it. */
    public static String encode(String s) {
        try {
            // URLEncoder writes a space as + and escapes !'()~, and the replacements undo those
            // differences: "a b!" becomes "a+b%21" and then "a%20b!". A literal + in the input is
            // already encoded as %2B, so only spaces change.
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("%21", "!").replace("%27", "'")
                    .replace("%28", "(").replace("%29", ")").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so in practice this branch does not run.
            return s;
        }
    }
}
