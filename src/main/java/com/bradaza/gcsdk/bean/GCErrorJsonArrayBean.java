/*
 * The same shape as GCErrorBean, but data is a JSON array and there are only setters, so the
 * fields leave the object only through reflection such as Gson.
 */
package com.bradaza.gcsdk.bean;

import com.google.gson.JsonArray;

/**
 * A result message whose data is an array.
 */
public class GCErrorJsonArrayBean {
    private int code;
    private String message;
    private JsonArray data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(JsonArray data) {
        this.data = data;
    }
}
