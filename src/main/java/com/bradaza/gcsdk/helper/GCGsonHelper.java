package com.bradaza.gcsdk.helper;

import com.bradaza.gclibs.gcson.GCGson;
import com.bradaza.gclibs.gcson.GCGsonBuilder;
import com.bradaza.gcsdk.converter.StringConverter;

public class GCGsonHelper {
    /**
     * Builds a new instance on every call. Nulls are written out, lenient reading accepts
     * non-strict JSON, and every String goes through StringConverter.
     */
    public static GCGson gson() {
        GCGsonBuilder builder = new GCGsonBuilder();
        return builder.enableComplexMapKeySerialization()
                .serializeNulls()
                .setLenient()// 设置 GCGson 的 JsonReader 为宽容模式
                .disableHtmlEscaping()
                .registerTypeAdapter(String.class, new StringConverter())
                .create();
    }
}
