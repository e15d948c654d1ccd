/*
 * A mutable holder for a code, a message and a JSON data object, each set and read through plain
 * accessors.
 */
package com.bradaza.gcsdk.bean;

import com.google.gson.JsonObject;

/**
 * A result message: code, message and optional data object.
 */
public class GCErrorBean {
    private int code;
    private String message;
    /**
     * Null until set, as message is; code defaults to 0.
     */
    private JsonObject data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public JsonObject getData() {
        return data;
    }

    public void setData(JsonObject data) {
        this.data = data;
    }
}
