/*
 * The base for the SDK's table rows, carrying only the shared long id, which is 0 until set.
 */
package com.bradaza.gcsdk.bean.db;

/**
 * A row of one of the SDK's tables; id is the table's autoincrement key.
 */
public class GCDbBaseBean {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
