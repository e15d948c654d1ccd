/*
 * Creates a new Gson on each call that writes complex map keys as key/value arrays, writes null
 * fields, parses leniently, leaves HTML characters unescaped and routes String values through
 * StringConverter.
 */
package com.bradaza.gcsdk.helper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bradaza.official.utils.StringConverter;

public class GCGsonHelper {
    public static Gson gson() {
        GsonBuilder builder = new GsonBuilder();
        return builder.enableComplexMapKeySerialization()
                .serializeNulls()
                .setLenient()// 设置 Gson 的 JsonReader 为宽容模式
                .disableHtmlEscaping()
                .registerTypeAdapter(String.class, new StringConverter())
                .create();
    }
}
