/*
 * Builds the code/message/data result envelope that GCHttpHelper passes to onFailed, either as a
 * JSON string or as a Gson JsonObject. Each builder fills a GCErrorBean, or a GCErrorJsonArrayBean
 * when the data is an array, and serializes it with the shared Gson from GCGsonHelper. The
 * JsonObject variants serialize the bean and parse the text back, so they have the same fields as
 * the string form. getStackTrace supplies the message text for echoThrowable.
 */
package com.bradaza.official.utils;

import com.bradaza.gcsdk.bean.GCErrorBean;
import com.bradaza.gcsdk.bean.GCErrorJsonArrayBean;
import com.bradaza.gcsdk.helper.GCGsonHelper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

public class GCMessageUtil {
    public static String echoString(int code, String msg, JsonObject data) {
        GCErrorBean bean = new GCErrorBean();
        bean.setCode(code);
        bean.setMessage(msg);
        bean.setData(data);
        return GCGsonHelper.gson().toJson(bean);
    }

    /**
     * Uses a separate bean type because the data here is a JsonArray rather than a JsonObject.
     */
    public static String echoString(int code, String msg, JsonArray dataList) {
        GCErrorJsonArrayBean bean = new GCErrorJsonArrayBean();
        bean.setCode(code);
        bean.setMessage(msg);
        bean.setData(dataList);
        return GCGsonHelper.gson().toJson(bean);
    }

    /**
     * Leaves data unset, so whether the field comes out as null or is left out depends on how
     * GCGsonHelper's Gson treats nulls.
     */
    public static String echoString(int code, String msg) {
        GCErrorBean bean = new GCErrorBean();
        bean.setCode(code);
        bean.setMessage(msg);
        return GCGsonHelper.gson().toJson(bean);
    }

    public static JsonObject echoJsonObject(int code, String msg, JsonObject data) {
        GCErrorBean bean = new GCErrorBean();
        bean.setCode(code);
        bean.setMessage(msg);
        bean.setData(data);
        return GCGsonHelper.gson().fromJson(GCGsonHelper.gson().toJson(bean), JsonObject.class);
    }

    public static JsonObject echoJsonObject(int code, String msg) {
        GCErrorBean bean = new GCErrorBean();
        bean.setCode(code);
        bean.setMessage(msg);
        return GCGsonHelper.gson().fromJson(GCGsonHelper.gson().toJson(bean), JsonObject.class);
    }

    public static JsonObject echoThrowable(int code, Throwable throwable) {
        GCErrorBean bean = new GCErrorBean();
        bean.setCode(code);
        bean.setMessage(getStackTrace(throwable));
        return GCGsonHelper.gson().fromJson(GCGsonHelper.gson().toJson(bean), JsonObject.class);
    }

    public static String getStackTrace(Throwable throwable) {
        Throwable tempThrow = throwable;
        // If any throwable in the cause chain is an UnknownHostException, the result is "". For
        // example, an IOException caused by an UnknownHostException yields no trace text at all.
        while (tempThrow != null) {
            if (tempThrow instanceof UnknownHostException) {
                return "";
            }
            tempThrow = tempThrow.getCause();
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // printStackTrace already writes "Caused by" sections for the chain, and the loop below
        // then prints each cause in full again, so causes appear more than once in the result.
        throwable.printStackTrace(printWriter);
        Throwable t = throwable.getCause();
        while (t != null) {
            t.printStackTrace(printWriter);
            t = t.getCause();
        }
        printWriter.flush();
        return writer.toString();
    }
}
