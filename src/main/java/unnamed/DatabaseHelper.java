/*
 * Creates the app's local SQLite database at version 1 with tables for login flags, name and value
 * settings, the user's profile as JSON, cached list JSON by tag and nearby hotel JSON, plus the
 * chat message tables.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库: 登录信息, 设置, 当前用户的资料, 列表缓存.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "alvetia.db";
    public static final int DB_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper runs onCreate only when the database file is first created, so a table
        // added here does not reach installs that already have the file unless the version and
        // onUpgrade change.
        db.execSQL("CREATE TABLE login_info (id INTEGER PRIMARY KEY, isFirstenter INTEGER, isFirstenterFree INTEGER,"
                + " isFirstlogin INTEGER, isTrue INTEGER)");
        db.execSQL("CREATE TABLE settings (name TEXT PRIMARY KEY, value INTEGER)");
        db.execSQL("CREATE TABLE user_info (id INTEGER PRIMARY KEY, json TEXT)");
        db.execSQL("CREATE TABLE dynamic_cache (tag TEXT PRIMARY KEY, json TEXT)");
        db.execSQL("CREATE TABLE table_near_hotel (id INTEGER PRIMARY KEY, json TEXT)");
        // The chat message DAO adds its own tables to the same new database.
        ChatMessageDao.createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
