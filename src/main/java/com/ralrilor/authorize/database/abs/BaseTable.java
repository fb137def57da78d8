/*
 * Base for tables in the shared app database. Subclasses supply the name, the column list and the
 * creation step, and init runs that creation on a writable handle while holding the shared LOCK.
 * TableColumn.buildCreateSql turns the column list into the CREATE statement that a subclass can
 * run from onCreate. onUpgrade does nothing unless it is overridden.
 */
package com.ralrilor.authorize.database.abs;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import app.core.DatabaseHelper;

/**
 * description : 账号数据库中一张表的基类; 所有表共用一个库, 写操作持有 LOCK
 */
public abstract class BaseTable {

    /**
     * Static, so every BaseTable subclass shares this one monitor; holding it serializes table
     * creation across all tables.
     */
    protected static final Object LOCK = new Object();

    public abstract String getTableName();

    public abstract List<TableColumn> getColumns();

    /**
     * Creates the table on the given database; implementations close it when done.
     */
    public abstract void onCreate(SQLiteDatabase database);

    /**
     * Empty by default, so a table that needs no migration can ignore version changes.
     */
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    /**
     * Creates the table if it does not exist yet (the create statement uses IF NOT EXISTS).
     */
    public void init() {
        synchronized (LOCK) {
            onCreate(openWritableDatabase());
        }
    }

    /**
     * Both accessors go through the DatabaseHelper singleton instead of caching a handle, so each
     * call asks it for the database again.
     */
    public SQLiteDatabase openDatabase() {
        return DatabaseHelper.getInstance().getReadableDatabase();
    }

    public SQLiteDatabase openWritableDatabase() {
        return DatabaseHelper.getInstance().getWritableDatabase();
    }

    /**
     * One column of a table: name, SQL type and key flags.
     */
    public static class TableColumn {
        private final String name;
        private final String type;
        private boolean primaryKey;
        private boolean autoIncrement;

        public TableColumn(String name, String type) {
            this.name = name;
            this.type = type;
        }

        public void setPrimaryKey(boolean primaryKey) {
            this.primaryKey = primaryKey;
        }

        public void setAutoIncrement(boolean autoIncrement) {
            this.autoIncrement = autoIncrement;
        }

        /**
         * For a column id INTEGER flagged primary key and autoincrement, a column name TEXT, and
         * table user, the result is CREATE TABLE IF NOT EXISTS user (id INTEGER PRIMARY KEY
         * AUTOINCREMENT, name TEXT); an empty list produces user () with no column definitions.
         */
        public static String buildCreateSql(List<TableColumn> columns, String tableName) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName).append(" (");
            for (int i = 0; i < columns.size(); i++) {
                TableColumn column = columns.get(i);
                // The separator goes before every column except the first, so no trailing comma is
                // left.
                if (i > 0) {
                    sql.append(", ");
                }
                sql.append(column.name).append(' ').append(column.type);
                // The flags are appended in this order because SQLite accepts AUTOINCREMENT only
                // directly after PRIMARY KEY on an INTEGER column.
                if (column.primaryKey) {
                    sql.append(" PRIMARY KEY");
                }
                if (column.autoIncrement) {
                    sql.append(" AUTOINCREMENT");
                }
            }
            return sql.append(')').toString();
        }
    }
}
