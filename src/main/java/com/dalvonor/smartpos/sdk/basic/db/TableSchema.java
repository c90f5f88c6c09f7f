/*
 * Base for table definitions: a subclass supplies a table name and a map from column name to
 * column type, and toSql turns them into a CREATE TABLE statement. loadTableClasses resolves the
 * schema classes listed by name, so DatabaseHelper can instantiate them and run their SQL.
 */
package com.dalvonor.smartpos.sdk.basic.db;

import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.Map;

public abstract class TableSchema implements BaseColumns {

    /**
     * Names of the table schema classes whose tables are created.
     */
    public static final String[] tableClassNames = {"com.dalvonor.paysdk.db.DeviceColumn", "com.dalvonor.paysdk.db.PayColumn"};


    /**
     * 表版本号
     */
    public static final int TABLE_VERSION = 1;

    /**
     * Column order follows the map's key iteration order. For table t and a map holding id to
     * INTEGER then name to TEXT, the result is CREATE TABLE t( id INTEGER,name TEXT).
     */
    private static final String buildCreateSql(String tableName, Map<String, String> columns) {
        String[] fields = columns.keySet().toArray(new String[0]);
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ").append(tableName).append("( ");
        int count = fields.length;
        String fieldType;
        for (int i = 0; i < count; i++) {
            fieldType = columns.get(fields[i]);
            sb.append(fields[i]).append(" ");
            sb.append(fieldType);
            if (i < count - 1)
                sb.append(",");
        }
        sb.append(")");
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    public static final Class<TableSchema>[] loadTableClasses() {
        ArrayList<Class> classList = new ArrayList<>();
        Class clazz;
        for (int i = 0; i < tableClassNames.length; i++) {
            try {
                clazz = Class.forName(tableClassNames[i]);
                classList.add(clazz);
            } catch (ClassNotFoundException e) {
                // A missing class is only logged, so the returned array can be shorter than
                // tableClassNames.
                e.printStackTrace();
            }
        }
        return classList.toArray(new Class[0]);
    }

    protected abstract Map<String, String> columns();

    public abstract String tableName();

    public String toSql() {
        return buildCreateSql(tableName(), columns());

    }
}
