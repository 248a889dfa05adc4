package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.model.SessionMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话 (表 session_message): 每个对方 (人, 群, 酒店聊天室, 推送, 反馈) 一行, 带最后一条消息和未读数.
 * 未读数 -1 表示群设了免打扰 (有新消息但不计数).
 */
public class UnreadCountUtil {

    private static SQLiteDatabase db() {
        return AlvetiaApplication.getInstance().getDatabase();
    }

    /** where 是一段 SQL 条件; 没有时为 null */
    public static String queryValue(String column, String where) {
        Cursor c = db().rawQuery("SELECT " + column + " FROM session_message WHERE " + where, null);
        String value = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return value;
    }

    public static int queryInt(String column, String where) {
        Cursor c = db().rawQuery("SELECT " + column + " FROM session_message WHERE " + where, null);
        int value = c.moveToFirst() ? c.getInt(0) : 0;
        c.close();
        return value;
    }

    private static ContentValues values(SessionMessage s) {
        ContentValues v = ChatMessageDao.baseValues(s);
        v.put("message_type", s.getMessageType());
        v.put("un_read_amount", s.getUnReadAmout());
        return v;
    }

    public static void insertSession(SQLiteDatabase db, SessionMessage s) {
        db.insert("session_message", null, values(s));
    }

    public static void updateSession(SQLiteDatabase db, SessionMessage s) {
        db.update("session_message", values(s), "user_id = ? AND send_to = ?", new String[]{s.getUserID(), s.getTo()});
    }

    public static void setUnreadCount(String account, String sendTo, String column, Object value) {
        ContentValues v = new ContentValues();
        ChatMessageDao.put(v, column, value);
        db().update("session_message", v, "user_id = ? AND send_to = ?", new String[]{account, sendTo});
    }

    public static SessionMessage getSession(SQLiteDatabase db, String account, String sendTo) {
        List<SessionMessage> list = query(db, "user_id = ? AND send_to = ?", new String[]{account, sendTo});
        return list.isEmpty() ? null : list.get(0);
    }

    /** 自己的全部会话, 最新的在前 */
    public static List<SessionMessage> getSessions(SQLiteDatabase db, String account) {
        return query(db, "user_id = ?", new String[]{account});
    }

    /** 未读总数 (免打扰的不算) */
    public static int getUnreadCount(SQLiteDatabase db, String account) {
        Cursor c = db.rawQuery("SELECT sum(un_read_amount) FROM session_message WHERE user_id = ? AND un_read_amount > 0",
                new String[]{account});
        int count = c.moveToFirst() ? c.getInt(0) : 0;
        c.close();
        return count;
    }

    public static void removeSession(SQLiteDatabase db, String account, String sendTo) {
        db.delete("session_message", "user_id = ? AND send_to = ?", new String[]{account, sendTo});
    }

    private static List<SessionMessage> query(SQLiteDatabase db, String where, String[] args) {
        List<SessionMessage> list = new ArrayList<SessionMessage>();
        Cursor c = db.rawQuery("SELECT * FROM session_message WHERE " + where + " ORDER BY time DESC, id DESC", args);
        while (c.moveToNext()) {
            SessionMessage s = new SessionMessage();
            ChatMessageDao.readBase(c, s);
            s.setMessageType(c.getInt(c.getColumnIndex("message_type")));
            s.setUnReadAmout(c.getInt(c.getColumnIndex("un_read_amount")));
            list.add(s);
        }
        c.close();
        return list;
    }
}
