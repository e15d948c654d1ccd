/*
 * Builds the SDK's JSON replies from a bean that holds a numeric code, a message and an optional
 * data payload, and serializes that bean with the shared Gson instance from GCGsonHelper. The
 * String overloads return the JSON text. echoJsonObject and echoThrowable serialize the bean and
 * parse it back, so they return a Gson JsonObject tree instead. echoThrowable fills the message
 * from getStackTrace.
 */
package com.bradaza.gcsdk.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.bradaza.gcsdk.bean.GCErrorBean;
import com.bradaza.gcsdk.bean.GCErrorJsonArrayBean;
import com.bradaza.gcsdk.helper.GCGsonHelper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

public class GCMessageUtil {

    /**
     * Object payloads go into GCErrorBean; the JsonArray overload below needs GCErrorJsonArrayBean
     * because its data field holds an array.
     */
    public static String echoString(int code, String message, JsonObject jsonObject) {
        GCErrorBean bean = new GCErrorBean();
        bean.setCode(code);
        bean.setMessage(message);
        bean.setData(jsonObject);

        return GCGsonHelper.gson().toJson(bean);
    }

    public static String echoString(int code, String message, JsonArray jsonArray) {
        GCErrorJsonArrayBean bean = new GCErrorJsonArrayBean();
        bean.setCode(code);
        bean.setMessage(message);
        bean.setData(jsonArray);

        return GCGsonHelper.gson().toJson(bean);
    }

    /**
     * The data field is never set here, so how it appears in the output depends on the shared Gson
     * configuration.
     */
    public static String echoString(int code, String message) {
        GCErrorBean bean = new GCErrorBean();
        bean.setCode(code);
        bean.setMessage(message);

        return GCGsonHelper.gson().toJson(bean);
    }

    /**
     * Writing the bean to text and parsing it back gives callers a JsonObject with the same shape
     * as the String overloads produce.
     */
    public static JsonObject echoJsonObject(int code, String message, JsonObject jsonObject) {
        GCErrorBean bean = new GCErrorBean();
        bean.setCode(code);
        bean.setMessage(message);
        bean.setData(jsonObject);
        return GCGsonHelper.gson().fromJson(GCGsonHelper.gson().toJson(bean), JsonObject.class);
    }

    public static JsonObject echoJsonObject(int code, String message) {
        GCErrorBean bean = new GCErrorBean();
        bean.setCode(code);
        bean.setMessage(message);
        return GCGsonHelper.gson().fromJson(GCGsonHelper.gson().toJson(bean), JsonObject.class);
    }

    public static JsonObject echoThrowable(int code, Throwable t) {

        GCErrorBean errorBean = new GCErrorBean();
        errorBean.setCode(code);
        errorBean.setMessage(getStackTrace(t));
        return GCGsonHelper.gson().fromJson(GCGsonHelper.gson().toJson(errorBean), JsonObject.class);
    }

    /**
     * Returns "" as soon as any throwable in the cause chain is an UnknownHostException, so
     * host-lookup failures produce no trace text.
     */
    public static String getStackTrace(Throwable throwable) {
        Throwable t = throwable;
        while (t != null) {
            if (t instanceof UnknownHostException) {
                return "";
            }
            t = t.getCause();
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        // printStackTrace above already lists the causes, and this loop prints each cause's own
        // trace again: for A caused by B, the text is A's trace with its Caused by section,
        // followed by B's full trace.
        Throwable cause = throwable.getCause();
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        pw.flush();
        return sw.toString();
    }
}
