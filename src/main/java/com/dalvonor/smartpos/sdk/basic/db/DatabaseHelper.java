/*
 * Keeps one SQLiteOpenHelper for the smartpos.db file and exposes thin insert, update, delete,
 * query and exec wrappers over one cached SQLiteDatabase. Each wrapper opens the database on first
 * use and reuses that handle until closeDatabase clears it. TableSchema drives table creation:
 * onCreate builds a table for every schema class that loads, and onUpgrade drops those tables and
 * rebuilds them.
 */
package com.dalvonor.smartpos.sdk.basic.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String dbName = "smartpos.db";

    /**
     * Raising this makes onUpgrade run on existing installs, which drops and recreates every
     * schema table, so stored rows are lost.
     */
    private static final int VERSION = 1;

    /**
     * One handle shared by all wrappers. Whichever of getWritableDatabase or getReadableDatabase
     * runs first supplies it, and it stays until closeDatabase sets it back to null.
     */
    private SQLiteDatabase database;

    private static DatabaseHelper instance = null;

    private DatabaseHelper(Context context) {
        super(context, dbName, null, VERSION);
    }

    private DatabaseHelper(Context context, String name,
                           SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Creates the helper from the first context passed; later calls ignore their context argument.
     */
    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    public int clearTable(String tableName) {
        if (database == null) {
            database = getWritableDatabase();
        }
        return database.delete(tableName, null, null);
    }

    public int deleteById(String tableName, int id) {
        if (database == null) {
            database = getWritableDatabase();
        }
        // Matches the _id column that TableSchema inherits from BaseColumns, and returns 0 when no
        // row has that id.
        return database.delete(tableName, "_id=?", new String[]{String.valueOf(id)});
    }


    public int updateRows(String tableName, ContentValues values, String whereClause, String[] whereArgs) {
        if (database == null) {
            database = getWritableDatabase();
        }
        return database.update(tableName, values, whereClause, whereArgs);
    }

    public int deleteRows(String tableName, String whereClause, String[] whereArgs) {
        if (database == null) {
            database = getWritableDatabase();
        }
        return database.delete(tableName, whereClause, whereArgs);

    }

    public long insertRow(String tableName, ContentValues values) {
        if (database == null) {
            database = getWritableDatabase();
        }
        return database.insert(tableName, null, values);
    }

    public Cursor rawQuery(String sql, String[] args) {
        if (database == null) {
            database = getReadableDatabase();
        }
        return database.rawQuery(sql, args);
    }

    public Cursor queryRows(String tableName, String[] columns, String selection, String[] selectionArgs) {
        if (database == null) {
            database = getReadableDatabase();
        }
        return database.query(tableName, columns, selection, selectionArgs, null, null, null);
    }

    public void closeDatabase() {
        if (database != null) {
            database.close();
            // Nulling the field makes the next wrapper call reopen the database rather than reuse
            // the closed handle.
            database = null;
        }
    }

    // Without a prefix each table's CREATE statement runs; otherwise the prefix followed by the table name.
    public void createTables(SQLiteDatabase db, String prefix) {
        Class<TableSchema>[] clzzs = TableSchema.loadTableClasses();
        for (int i = 0; i < clzzs.length; i++) {
            try {

                // Each schema class needs an accessible no-argument constructor. A class that is
                // not a TableSchema fails the cast here, and the catch below skips it so the
                // remaining tables are still processed.
                TableSchema ts = clzzs[i].newInstance();
                if ("".equals(prefix) || prefix == null) {
                    db.execSQL(ts.toSql());
                } else {
                    // With the prefix "DROP TABLE IF EXISTS " and a table named orders, this runs
                    // DROP TABLE IF EXISTS orders.
                    db.execSQL(prefix + ts.tableName());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void execSql(String sql) {
        if (database == null) {
            database = getWritableDatabase();
        }
        database.execSQL(sql);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Caches the handle the framework is opening, so wrappers called later reuse it.
        database = db;
        createTables(db, "");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion != newVersion) {
            // Drops each schema table first; onCreate then rebuilds them from the current column
            // definitions.
            createTables(db, "DROP TABLE IF EXISTS ");
            onCreate(db);
        }
    }
}
