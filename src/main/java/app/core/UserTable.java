/*
 * Stores login accounts and their tokens in one SQLite table, and marks which account is current.
 * A single lazily built instance supplies the schema to BaseTable. Each public read or write runs
 * inside the inherited LOCK, opens a database, does its work and closes it. saveUser inserts or
 * updates by openid, updateToken only updates existing rows, and clearCurrent and
 * clearCurrentExcept reset the current flag. Rows are read back into User objects by column
 * position, which ties parsing to the column order defined in getColumns.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.ralrilor.authorize.database.abs.BaseTable;
import com.ralrilor.casLogin.bean.User;
import com.ralrilor.casLogin.bean.pojo.LoginBean;

import java.util.ArrayList;
import java.util.List;

public class UserTable extends BaseTable {

    public static final String TAG = "z80";

    public static final String TABLE_NAME = "table_nox_user";
    public static final String ID = "id";
    public static final String OPENID = "openid";
    public static final String ACCESS_TOKEN = "access_token";
    public static final String REFRESH_TOKEN = "refresh_token";
    public static final String TOKEN_TYPE = "token_type";
    public static final String SCOPE = "scope";
    public static final String EXPIRES_IN = "expires_in";
    public static final String CURRENT = "current";

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile UserTable instance = null;

    private UserTable() {
    }

    /**
     * Reads every remaining row into a User by position: index 0 is the id, and 1 to 7 follow the
     * order in getColumns, so reordering the columns breaks this mapping. current is true only for
     * the value 1. An exception stops the loop and returns the users read so far. The cursor is
     * closed in every case.
     */
    @NonNull
    private List<User> parseUsers(Cursor cursor) {
        List<User> users = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                User user = new User();
                user.setOpenid(cursor.getString(1));
                user.setAccessToken(cursor.getString(2));
                user.setRefreshToken(cursor.getString(3));
                user.setTokenType(cursor.getString(4));
                user.setScope(cursor.getString(5));
                user.setExpiresIn(cursor.getString(6));
                user.setCurrent(cursor.getInt(7) == 1);
                users.add(user);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }

        return users;
    }

    /**
     * The unsynchronized check skips locking once the instance exists. The second check, inside
     * the lock, stops two threads from each creating an instance.
     */
    public static UserTable getInstance() {
        if (instance == null) {
            synchronized (UserTable.class) {
                if (instance == null) {
                    instance = new UserTable();
                }
            }
        }
        return instance;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public List<TableColumn> getColumns() {
        // The order of columns here fixes the positions parseUsers reads. id is an
        // auto-incrementing integer primary key.
        List<TableColumn> columnList = new ArrayList<>();
        TableColumn column0 = new TableColumn(ID, "INTEGER");
        column0.setPrimaryKey(true);
        column0.setAutoIncrement(true);
        TableColumn column1 = new TableColumn(OPENID, "TEXT");
        TableColumn column2 = new TableColumn(ACCESS_TOKEN, "TEXT");
        TableColumn column3 = new TableColumn(REFRESH_TOKEN, "INTEGER");
        TableColumn column4 = new TableColumn(TOKEN_TYPE, "TEXT");
        TableColumn column5 = new TableColumn(SCOPE, "TEXT");
        TableColumn column6 = new TableColumn(EXPIRES_IN, "TEXT");
        TableColumn column7 = new TableColumn(CURRENT, "INTEGER");
        columnList.add(column0);
        columnList.add(column1);
        columnList.add(column2);
        columnList.add(column3);
        columnList.add(column4);
        columnList.add(column5);
        columnList.add(column6);
        columnList.add(column7);
        return columnList;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        if (database == null) {
            return;
        }
        // Builds the CREATE statement from getColumns. A null database is ignored.
        database.execSQL(TableColumn.buildCreateSql(getColumns(), getTableName()));
        database.close();
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        super.onUpgrade(database, oldVersion, newVersion);
    }

    public void deleteAll() {
        synchronized (LOCK) {
            SQLiteDatabase db = openWritableDatabase();
            // A null where clause deletes every row.
            db.delete(getTableName(), null, null);
            db.close();
        }

    }

    public void deleteByOpenId(String openId) {
        synchronized (LOCK) {
            SQLiteDatabase db = openWritableDatabase();
            String whereClause = OPENID + " = ?";
            String[] whereArgs = new String[]{openId};
            db.delete(getTableName(), whereClause, whereArgs);
            db.close();
        }
    }

    /**
     * Uses the caller's open database and leaves it open, so upsert and updateToken can reuse
     * their connection. Returns the first row with this openid, or null if there is none. Java
     * monitors are reentrant, so taking LOCK again here while saveUser or updateToken holds it
     * does not block.
     */
    public User findByOpenId(String openId, SQLiteDatabase db) {
        synchronized (LOCK) {
            new StringBuilder().append("findByOpenId: \topenid\t").append(openId);
            String whereClause = OPENID + " = ?";
            String[] whereArgs = new String[]{openId};
            Cursor cursor = db.query(getTableName(), null, whereClause, whereArgs, null, null, null);
            List<User> users = parseUsers(cursor);
            if (users.size() > 0) {
                return users.get(0);
            }
            return null;
        }
    }

    /**
     * Returns the first row whose current column is 1, or null when there is no such row or the
     * query fails. Once opened, the database is closed in every case.
     */
    public User findCurrent() {
        synchronized (LOCK) {
            SQLiteDatabase db = openDatabase();
            User user = null;
            try {
                String whereClause = CURRENT + " = ?";
                String[] whereArgs = new String[]{ "1" };
                Cursor cursor = db.query(getTableName(), null, whereClause, whereArgs, null, null, null);
                List<User> users = parseUsers(cursor);
                if (users.size() > 0) {
                    user = users.get(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.close();
            }

            return user;
        }


    }

    /**
     * A null bean is ignored. Any failure is printed and swallowed, so the caller gets no signal
     * that the save did not happen.
     */
    public void saveUser(LoginBean user, boolean isCurrent) {
        synchronized (LOCK) {
            if (user == null) {
                return;
            }
            SQLiteDatabase database = null;
            try {
                database = openWritableDatabase();
                upsert(user, isCurrent, database);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (database != null) {
                    try {
                        database.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void clearCurrent() {
        clearCurrentExcept(null);
    }

    /**
     * With an empty openId, every current row is cleared; otherwise the row for that openid keeps
     * its flag. Matching rows are loaded first and then each is updated by openid, so several rows
     * that share one openid are all reset together.
     */
    public void clearCurrentExcept(String openId) {
        synchronized (LOCK) {
            SQLiteDatabase database = openDatabase();
            try {
                List<User> users;
                if (StringUtils.isEmpty(openId)) {
                    Cursor cursor = database.query(getTableName(), null, "current = ?", new String[] { "1" }, null, null, null);
                    users = parseUsers(cursor);
                } else {
                    Cursor cursor = database.query(getTableName(), null, "current = ? AND openid != ?", new String[] { "1", openId }, null, null, null);
                    users = parseUsers(cursor);
                }
                for (User u : users) {
                    ContentValues values = new ContentValues();
                    values.put("current", 0);
                    database.update(getTableName(), values, "openid = ?", new String[] {u.getOpenid()});
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (database != null)
                    database.close();
            }

        }
    }

    /**
     * Writes every token field, plus current as 1 or 0. It then updates the row if findByOpenId
     * finds one for this openid, and inserts a new row otherwise. It runs under the caller's lock
     * and uses the caller's open database.
     */
    private void upsert(LoginBean user, boolean isCurrent, SQLiteDatabase database) {
        ContentValues values = new ContentValues();
        String openId = user.getOpenid();
        values.put(OPENID, openId);
        values.put(ACCESS_TOKEN, user.getAccessToken());
        values.put(REFRESH_TOKEN, user.getRefreshToken());
        values.put(TOKEN_TYPE, user.getTokenType());
        values.put(SCOPE, user.getScope());
        values.put(EXPIRES_IN, user.getExpiresIn());
        values.put(CURRENT, isCurrent ? 1 : 0);
        User findUser = findByOpenId(openId, database);
        if (findUser != null) {
            database.update(getTableName(), values, "openid = ?", new String[]{openId});
        } else {
            database.insert(getTableName(), null, values);
        }
    }

    /**
     * Changes only openid, both tokens and current, and only on an existing row; when no row has
     * this openid, nothing is written. Other fields such as scope and expires_in keep their stored
     * values.
     */
    public void updateToken(String openId, String refreshToken, String accessToken, boolean isCurrent) {
        synchronized (LOCK) {
            SQLiteDatabase database = null;
            try {
                database = openWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(OPENID, openId);
                values.put(ACCESS_TOKEN, accessToken);
                values.put(REFRESH_TOKEN, refreshToken);
                values.put(CURRENT, isCurrent);
                User findUser = findByOpenId(openId, database);
                if (findUser != null) {
                    database.update(getTableName(), values, "openid = ?", new String[]{openId});
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (database != null) {
                    try {
                        database.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
