/*
 * Adds one text field, data, to the base id; it stays null until set.
 */
package com.bradaza.gcsdk.bean.db;

/**
 * A crash log waiting to be sent: the crash bean as JSON.
 */
public class GCDbCrashLogBean extends GCDbBaseBean {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
