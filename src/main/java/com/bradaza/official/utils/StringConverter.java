package com.bradaza.official.utils;

import com.bradaza.gclibs.gcson.JsonDeserializationContext;
import com.bradaza.gclibs.gcson.JsonDeserializer;
import com.bradaza.gclibs.gcson.JsonElement;
import com.bradaza.gclibs.gcson.JsonParseException;
import com.bradaza.gclibs.gcson.JsonPrimitive;
import com.bradaza.gclibs.gcson.JsonSerializationContext;
import com.bradaza.gclibs.gcson.JsonSerializer;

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
            return new JsonPrimitive(src.toString());

        }
    }

    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            return json.toString();

        } catch (Exception e) {
            return "";
        }
    }
}
