/*
 * Stores SDK beans as rows of a local SQLite database, one table per bean class. Every public call
 * first turns the bean's class into a TableEntity through getTable. For GCDbBaseBean subclasses
 * getTable also runs CREATE TABLE IF NOT EXISTS, so a table appears the first time any call
 * touches it. Writes map fields to ContentValues through values. Reads go through a Selector,
 * which builds a parameterized WHERE clause and fills new bean instances by reflection. Platform
 * runtime errors and reflection failures all come out as DbException.
 */
package com.bradaza.gcsdk.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bradaza.gcframework.utils.AppUtil;
import com.bradaza.gcsdk.bean.db.GCDbBaseBean;
import com.bradaza.gcsdk.db.table.TableEntity;
import com.bradaza.gcsdk.exception.DbException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's SQLite database (log rows waiting to be sent). Tables are made from the bean classes on
 * first use; every value goes in as a parameter.
 */
public class GCDbHelper {
    /**
     * File name inside the app's private database folder; changing it starts a new, empty
     * database.
     */
    public static final String DB_NAME = "gcsdk.db";
    /**
     * The single shared instance, created lazily by getDb.
     */
    private static GCDbHelper instance;
    private final SQLiteOpenHelper openHelper;

    private GCDbHelper() {
        // Version 1 with empty onCreate and onUpgrade: opening the file sets up no schema, because
        // getTable creates each table on demand. Raising the version would run the empty onUpgrade
        // and change nothing.
        openHelper = new SQLiteOpenHelper(AppUtil.getContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Synchronized, so two threads calling at once still share one instance and one open helper.
     */
    public static synchronized GCDbHelper getDb() {
        if (instance == null) {
            instance = new GCDbHelper();
        }
        return instance;
    }

    /**
     * Builds a new TableEntity on every call, so the reflection and the CREATE statement run again
     * for each save, update, delete, count or query. Classes that are not GCDbBaseBean subclasses
     * get no table created here.
     */
    public <T> TableEntity<T> getTable(Class<T> entityType) throws DbException {
        TableEntity<T> table = new TableEntity<>(entityType);
        if (table.hasId()) {
            execNonQuery(table.createSql());
        }
        return table;
    }

    /** Inserts the row and gives the bean its new id. */
    public void save(GCDbBaseBean bean) throws DbException {
        TableEntity<?> table = getTable(bean.getClass());
        try {
            // insertOrThrow returns the new row id, which becomes the bean's id. values leaves id
            // out so that SQLite's autoincrement assigns it. The quotes let a table name that is
            // an SQL keyword still work.
            bean.setId(openHelper.getWritableDatabase().insertOrThrow("\"" + table.getName() + "\"", null, values(table, bean)));
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void update(GCDbBaseBean bean) throws DbException {
        TableEntity<?> table = getTable(bean.getClass());
        try {
            // Overwrites every column except id on the row whose id matches the bean's id. If no
            // row has that id, nothing changes and no error is raised.
            openHelper.getWritableDatabase().update("\"" + table.getName() + "\"", values(table, bean), "id = ?",
                    new String[]{String.valueOf(bean.getId())});
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void delete(GCDbBaseBean bean) throws DbException {
        TableEntity<?> table = getTable(bean.getClass());
        try {
            // Matches on id alone; the bean's other fields play no part.
            openHelper.getWritableDatabase().delete("\"" + table.getName() + "\"", "id = ?", new String[]{String.valueOf(bean.getId())});
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public Long findCount(Class<?> entityType) throws DbException {
        TableEntity<?> table = getTable(entityType);
        // COUNT(*) always returns exactly one row, so moving to the first row cannot fail, and an
        // empty table gives 0. try-with-resources closes the cursor.
        try (Cursor cursor = openHelper.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM \"" + table.getName() + "\"", null)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /**
     * Runs one statement that returns no rows; an SQLiteException or any other runtime error comes
     * back as DbException.
     */
    public void execNonQuery(String sql) throws DbException {
        try {
            openHelper.getWritableDatabase().execSQL(sql);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /**
     * Each selector keeps its own conditions, and every where call adds to them, so use one
     * selector for one query only.
     */
    public <T> Selector<T> selector(Class<T> entityType) throws DbException {
        return new Selector<>(getTable(entityType));
    }

    /**
     * Every column except id goes in as text: a Boolean as "1" or "0", null as SQL NULL, anything
     * else through toString. SQLite's INTEGER and REAL column affinity turns numeric text back
     * into numbers, so a long 42 goes in as "42" and is stored as the integer 42.
     */
    private static ContentValues values(TableEntity<?> table, Object bean) throws DbException {
        ContentValues values = new ContentValues();
        try {
            for (Field field : table.getColumns()) {
                if (!"id".equals(field.getName())) {
                    Object value = field.get(bean);
                    values.put(field.getName(), value instanceof Boolean ? ((Boolean) value ? "1" : "0") : value == null ? null : value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
        return values;
    }

    /** A query on one table: where(column, op, value) conditions joined with AND. */
    public class Selector<T> {
        private final TableEntity<T> table;
        /**
         * Grows with each where call into text such as "state" = ? AND "id" > ?; the values
         * themselves never enter this text.
         */
        private final StringBuilder where = new StringBuilder();
        /**
         * Bound values, in the same order as the placeholders in where.
         */
        private final List<String> args = new ArrayList<>();

        Selector(TableEntity<T> table) {
            this.table = table;
        }

        /** op is an SQL comparison; "==" is taken as "=". */
        public Selector<T> where(String column, String op, Object value) {
            where.append(where.length() == 0 ? "" : " AND ").append('"').append(column).append("\" ")
                    .append("==".equals(op) ? "=" : op).append(" ?");
            // Every value binds as a string, and String.valueOf turns null into the four-letter
            // text null, not SQL NULL.
            args.add(String.valueOf(value));
            return this;
        }

        public T findFirst() throws DbException {
            // LIMIT 1 lets SQLite stop at the first match; the result is null when nothing
            // matches.
            List<T> rows = find(" LIMIT 1");
            return rows.isEmpty() ? null : rows.get(0);
        }

        public List<T> findAll() throws DbException {
            return find("");
        }

        private List<T> find(String limit) throws DbException {
            // Example: where("state", "==", 0) followed by findFirst gives SELECT * FROM "t" WHERE
            // "state" = ? LIMIT 1 with args ["0"].
            String sql = "SELECT * FROM \"" + table.getName() + "\"" + (where.length() == 0 ? "" : " WHERE " + where) + limit;
            List<T> rows = new ArrayList<>();
            try (Cursor cursor = openHelper.getReadableDatabase().rawQuery(sql, args.toArray(new String[0]))) {
                while (cursor.moveToNext()) {
                    // newInstance needs an accessible no-argument constructor; without one, the
                    // reflection error becomes a DbException.
                    T row = table.getEntityType().newInstance();
                    for (Field field : table.getColumns()) {
                        int index = cursor.getColumnIndex(field.getName());
                        // A column missing from the result, or holding NULL, leaves the field at
                        // whatever value the constructor gave it.
                        if (index < 0 || cursor.isNull(index)) {
                            continue;
                        }
                        // Only String, long, int and boolean fields, boxed or primitive, are read
                        // back; fields of any other type keep their constructor value.
                        Class<?> type = field.getType();
                        if (type == String.class) {
                            field.set(row, cursor.getString(index));
                        } else if (type == long.class || type == Long.class) {
                            field.set(row, cursor.getLong(index));
                        } else if (type == int.class || type == Integer.class) {
                            field.set(row, cursor.getInt(index));
                        } else if (type == boolean.class || type == Boolean.class) {
                            // values stored booleans as 1 or 0, so any non-zero integer reads back
                            // as true.
                            field.set(row, cursor.getInt(index) != 0);
                        }
                    }
                    rows.add(row);
                }
            } catch (RuntimeException | ReflectiveOperationException e) {
                throw new DbException(e);
            }
            return rows;
        }
    }
}
