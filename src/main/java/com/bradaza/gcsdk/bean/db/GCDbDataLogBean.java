/*
 * A data-log row: the base id plus the log's JSON text in data.
 */
package com.bradaza.gcsdk.bean.db;

/**
 * A data log waiting to be sent, as JSON.
 */
public class GCDbDataLogBean extends GCDbBaseBean {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
