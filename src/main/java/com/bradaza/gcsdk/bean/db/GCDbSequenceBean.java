/*
 * A read-only view of one sqlite_sequence row, which SQLite keeps for each table declared with
 * AUTOINCREMENT; the class has no setters.
 */
package com.bradaza.gcsdk.bean.db;

/**
 * A row of SQLite's sqlite_sequence: a table's name and its last autoincrement value.
 */
public class GCDbSequenceBean {
    public static final String TABLE_NAME = "sqlite_sequence";
    private String name;
    private long seq;

    public String getName() {
        return name;
    }

    public long getSeq() {
        return seq;
    }
}
