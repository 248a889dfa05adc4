/*
 * Static helpers over one SQLite table of search history. Every call first creates the table if
 * needed. Saving deletes any row with equal text and type before inserting, so each entry appears
 * once under the newest id. Queries return matches newest first.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索记录 (表 table_search_record, 按类型分开, 新的在前)
 */
public class SearchRecordDao {
    private static final String TABLE = "table_search_record";

    private static SQLiteDatabase prepare(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, text TEXT, type TEXT)");
        return db;
    }

    public static void saveRecord(SQLiteDatabase db, String text, String type) {
        // Deleting first keeps text and type pairs unique; saving "beach" twice leaves one row
        // with the larger id.
        prepare(db).delete(TABLE, "text = ? AND type = ?", new String[]{text, type});
        ContentValues values = new ContentValues();
        values.put("text", text);
        values.put("type", type);
        db.insert(TABLE, null, values);
    }

    /** 以 prefix 开头的记录 */
    public static List<String> queryRecords(SQLiteDatabase db, String prefix, String type) {
        List<String> records = new ArrayList<>();
        Cursor cursor = prepare(db).query(TABLE, new String[]{"text"}, "type = ? AND text LIKE ?",
                new String[]{type, prefix + "%"}, null, null, "id DESC");
        while (cursor.moveToNext()) {
            records.add(cursor.getString(0));
        }
        cursor.close();
        return records;
    }

    public static void clearRecords(SQLiteDatabase db, String type) {
        prepare(db).delete(TABLE, "type = ?", new String[]{type});
    }
}
