/*
 * Turns a bean class into table metadata by reflection: a table name plus an ordered list of
 * instance fields, each made accessible once so GCDbHelper can read and set it. createSql builds
 * the CREATE statement from those fields. hasId decides whether GCDbHelper creates the table at
 * all.
 */
package com.bradaza.gcsdk.db.table;

import com.bradaza.gcsdk.bean.db.GCDbBaseBean;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * A bean class as a table: its name (the class's TABLE_NAME constant, else its simple name) and
 * its columns (the instance fields; "id" is the autoincrement key of GCDbBaseBean tables).
 */
public class TableEntity<T> {
    private final Class<T> entityType;
    private final String name;
    private final List<Field> columns = new ArrayList<>();

    public TableEntity(Class<T> entityType) {
        this.entityType = entityType;
        String tableName = entityType.getSimpleName();
        try {
            // getField finds only public fields, though it searches superclasses too; a non-public
            // TABLE_NAME is missed, and the simple class name is used instead.
            tableName = (String) entityType.getField("TABLE_NAME").get(null);
        } catch (ReflectiveOperationException e) {
            // no constant: the class name is the table name
        }
        this.name = tableName;
        // Walks up to, but not including, Object, so inherited fields such as GCDbBaseBean's id
        // become columns too; the class's own fields come before its superclasses' fields.
        for (Class<?> type = entityType; type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                // Static fields are skipped, so constants such as TABLE_NAME never become columns.
                if (!Modifier.isStatic(field.getModifiers())) {
                    // Lets values and Selector read and write private fields.
                    field.setAccessible(true);
                    columns.add(field);
                }
            }
        }
    }

    public Class<T> getEntityType() {
        return entityType;
    }

    public String getName() {
        return name;
    }

    public List<Field> getColumns() {
        return columns;
    }

    /** True for the SDK's own tables, which have the autoincrement id. */
    public boolean hasId() {
        return GCDbBaseBean.class.isAssignableFrom(entityType);
    }

    public String createSql() {
        // id always comes first as the autoincrement key and is skipped in the loop so it is not
        // declared twice. Because of IF NOT EXISTS, a table made earlier keeps its old columns
        // when fields are later added to the class.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + name + "\" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns) {
            if (!"id".equals(field.getName())) {
                Class<?> type = field.getType();
                // Only primitive double and float become REAL, String becomes TEXT, and every
                // other type, boxed Double included, becomes INTEGER. Example: fields String msg
                // and boolean sent give (id INTEGER PRIMARY KEY AUTOINCREMENT, "msg" TEXT, "sent"
                // INTEGER).
                String sqlType = type == String.class ? "TEXT" : (type == double.class || type == float.class ? "REAL" : "INTEGER");
                sql.append(", \"").append(field.getName()).append("\" ").append(sqlType);
            }
        }
        return sql.append(')').toString();
    }

    @Override
    public String toString() {
        return name;
    }
}
