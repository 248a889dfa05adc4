/*
 * Saves and lists the chat rooms each account has joined, in the SQLite table chat_room keyed by
 * user_id. saveRoom writes one row per room, and queryRooms reads all of an account's rooms back
 * as {room, name} pairs.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/** 进过的酒店聊天室 (表 chat_room), 重新连上时再加入. */
public class ChatRoomDao {

    public static void saveRoom(SQLiteDatabase db, String account, String room, String name) {
        ContentValues v = new ContentValues();
        v.put("user_id", account);
        v.put("room", room);
        v.put("name", name);
        // replace inserts the row, or replaces an existing row that conflicts on one of the
        // table's unique constraints, so saving a room again overwrites its name instead of
        // failing.
        db.replace("chat_room", null, v);
    }

    /** 每个元素是 {聊天室, 名字} */
    public static List<String[]> queryRooms(SQLiteDatabase db, String account) {
        List<String[]> rooms = new ArrayList<String[]>();
        // The account is bound as a query argument rather than concatenated into the SQL. An
        // account with no rooms gives an empty list, not null.
        Cursor c = db.rawQuery("SELECT room, name FROM chat_room WHERE user_id = ?", new String[]{account});
        while (c.moveToNext()) {
            // Column 0 is room and column 1 is name, matching the SELECT order.
            rooms.add(new String[]{c.getString(0), c.getString(1)});
        }
        c.close();
        return rooms;
    }
}
