/*
 * Gson adapter for String fields. Serializing writes a null String as "". Deserializing accepts
 * any JSON value, so a String field can hold a nested object or array without failing the parse.
 */
package com.bradaza.official.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * @Function 兼容Object类型的字符串
 */

public class StringConverter implements JsonDeserializer<String>, JsonSerializer<String> {


    @Override
    public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
        if (src == null) {
            return new JsonPrimitive("");
        } else {
            return new JsonPrimitive(src);

        }
    }

    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // Primitives give their text and other values their JSON source: 5 becomes "5", and
            // {"a":1} becomes the string {"a":1}.
            return json.isJsonPrimitive() ? json.getAsString() : json.toString();

        } catch (Exception e) {
            return "";
        }
    }
}
