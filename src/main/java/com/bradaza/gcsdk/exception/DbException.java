/*
 * Checked wrapper that carries the underlying runtime or reflection error as its cause.
 */
package com.bradaza.gcsdk.exception;

/**
 * A failed database call of GCDbHelper.
 */
public class DbException extends Exception {
    public DbException(Throwable cause) {
        super(cause);
    }
}
