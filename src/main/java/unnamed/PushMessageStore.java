/*
 * Persists push entries as JSON rows in push_message, keyed by account and channel, and reads them
 * back a page at a time. save serialises one entry per insert. getPushMessages queries the same
 * account and channel newest first and parses each row back into an entry.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvetia.travel.model.PushDataModel;

import java.util.LinkedList;

/** 推送和通知消息 (表 push_message), 按账号和通知频道 (send_to: "1", "3", "245" ...) 存. */
public class PushMessageStore {

    public static void save(SQLiteDatabase db, String account, String sendTo, PushDataModel.BodyEntity.CustomEntity item) {
        ContentValues v = new ContentValues();
        v.put("user_id", account);
        v.put("send_to", sendTo);
        v.put("json", new JsonParser().toJson(item));
        db.insert("push_message", null, v);
    }

    /** 一页 (page = {条数, 跳过的最新条数}), 最新的在前 */
    public static LinkedList<PushDataModel.BodyEntity.CustomEntity> getPushMessages(SQLiteDatabase db, String account, String sendTo, int[] page) {
        LinkedList<PushDataModel.BodyEntity.CustomEntity> list = new LinkedList<PushDataModel.BodyEntity.CustomEntity>();
        // page[0] is the page size and page[1] the rows to skip; for example {20, 40} returns the
        // third page of 20, rows 41 to 60 counted from the highest id down.
        Cursor c = db.rawQuery("SELECT json FROM push_message WHERE user_id = ? AND send_to = ? ORDER BY id DESC LIMIT "
                + page[0] + " OFFSET " + page[1], new String[]{account, sendTo});
        while (c.moveToNext()) {
            // Rows are appended in cursor order, so the list stays newest first.
            list.add(new JsonParser().parse(c.getString(0), PushDataModel.BodyEntity.CustomEntity.class));
        }
        c.close();
        return list;
    }
}
