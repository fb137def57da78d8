/*
 * Process-wide SQLiteOpenHelper singleton: init must run before getInstance, which returns null
 * until then.
 */
package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the account database; each table creates itself when first used.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context, String dbName) {
        // Version 1 with empty onCreate and onUpgrade, so this helper defines no schema and runs
        // no migration.
        super(context, dbName, null, 1);
    }

    /**
     * Synchronized, so concurrent calls build one helper; later calls keep the first name.
     */
    public static synchronized void init(Context context, String dbName) {
        if (instance == null) {
            instance = new DatabaseHelper(context, dbName);
        }
    }

    public static DatabaseHelper getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
