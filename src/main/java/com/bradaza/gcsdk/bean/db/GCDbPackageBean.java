/*
 * A package-report row: the base id plus the report's JSON text, which is null until set.
 */
package com.bradaza.gcsdk.bean.db;

/**
 * A package report waiting to be sent, as JSON.
 */
public class GCDbPackageBean extends GCDbBaseBean {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
