/*
 * Accepts a string only when Gson's JsonParser reads it as a JSON object; GCHttpHelper uses this
 * to decide whether a 200 response body is passed on.
 */
package com.bradaza.official.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * @Function json 数据校验
 */

public class GCJsonCheckUtil {
    public static boolean validate(String jsonStr) {
        JsonElement element = null;
        try {
            JsonParser parser = new JsonParser();
            element = parser.parse(jsonStr);
        } catch (Exception e) {
            return false;
        }
        if (element == null) {
            return false;
        } else {
            // For example "{}" returns true, while "[1]" and "\"ok\"" parse successfully but
            // return false.
            if (!element.isJsonObject()) {
                return false;
            } else {
                return true;
            }
        }


    }
}
