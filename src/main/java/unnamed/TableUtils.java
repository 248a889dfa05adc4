/*
 * Clears every row of the named table, first creating it with id and json columns if it is
 * missing.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库表的工具
 */
public class TableUtils {
    /** 清空表 (表还没建时什么也不做) */
    public static void clearTable(SQLiteDatabase db, String table) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY, json TEXT)");
        db.delete(table, null, null);
    }
}
