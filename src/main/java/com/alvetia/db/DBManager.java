/*
 * Deletes every row of the named table but keeps the table, because delete is called with no where
 * clause.
 */
package com.alvetia.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库表的维护
 */
public class DBManager {
    /** 清空一张表 */
    public static void refreshTable(SQLiteDatabase db, String table) {
        db.delete(table, null, null);
    }
}
