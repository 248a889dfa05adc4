/*
 * Static SQLite access for chat storage. createTables builds all chat tables, and baseValues and
 * readBase map the shared columns between a MessageBase and a row. The chat_message helpers
 * insert, update, find, page, search and delete rows, each scoped by user_id, the owner account.
 * Several also use the PEER clause, which binds the peer id twice. The update helpers fetch the
 * application's database themselves; the others take it as a parameter.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.model.ChatMessage;
import com.alvetia.travel.model.MessageBase;

import java.util.LinkedList;
import java.util.List;

/**
 * 聊天记录 (表 chat_message), 每条属于 user_id (自己的账号). 单聊的对方是 send_to, 群聊的是 group_id (send_to 是发言的人).
 * 也建聊天用的其他表: 会话, 群组, 群设置, 群成员, 酒店聊天室, 推送消息.
 */
public class ChatMessageDao {

    /**
     * Column list shared by chat_message and session_message, so baseValues and readBase fit both
     * tables; is_answer defaults to 0.
     */
    static final String BASE_COLUMNS = "user_id TEXT, from_user TEXT, send_to TEXT, nick_name TEXT, avatar TEXT, chat_type TEXT,"
            + " content TEXT, content_type INTEGER, burn_state INTEGER, send_state INTEGER, msg_from INTEGER, ver INTEGER,"
            + " time TEXT, os TEXT, is_answer INTEGER DEFAULT 0";

    /** 会话和聊天记录里同一个对方 (群) */
    private static final String PEER = " AND (group_id = ? OR (ifnull(group_id, '') = '' AND send_to = ?))";

    /**
     * Meant for a fresh database: CREATE TABLE has no IF NOT EXISTS, so execSQL throws when a
     * table already exists.
     */
    public static void createTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE chat_message (id INTEGER PRIMARY KEY AUTOINCREMENT, " + BASE_COLUMNS + ", file_path TEXT,"
                + " burn_time INTEGER, record_time INTEGER, read_state INTEGER, group_id TEXT, group_name TEXT,"
                + " group_avatar TEXT, stana_id TEXT)");
        db.execSQL("CREATE TABLE session_message (id INTEGER PRIMARY KEY AUTOINCREMENT, " + BASE_COLUMNS
                + ", message_type INTEGER, un_read_amount INTEGER)");
        // The composite keys allow only one row per owner and group, setting or room; group_member
        // has no key, so it can hold duplicates.
        db.execSQL("CREATE TABLE chat_group (user_id TEXT, jid TEXT, json TEXT, PRIMARY KEY (user_id, jid))");
        db.execSQL("CREATE TABLE group_setting (user_id TEXT, group_id TEXT, is_alert INTEGER DEFAULT 0, PRIMARY KEY (user_id, group_id))");
        db.execSQL("CREATE TABLE group_member (user_id TEXT, group_id TEXT, account TEXT, json TEXT)");
        db.execSQL("CREATE TABLE chat_room (user_id TEXT, room TEXT, name TEXT, PRIMARY KEY (user_id, room))");
        db.execSQL("CREATE TABLE push_message (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, send_to TEXT, json TEXT)");
    }

    /**
     * Keys match BASE_COLUMNS by name; a column left out would get null or its default.
     */
    static ContentValues baseValues(MessageBase m) {
        ContentValues v = new ContentValues();
        v.put("user_id", m.getUserID());
        v.put("from_user", m.getFrom());
        v.put("send_to", m.getTo());
        v.put("nick_name", m.getNickName());
        v.put("avatar", m.getAvatar());
        v.put("chat_type", m.getChatType());
        v.put("content", m.getContent());
        v.put("content_type", m.getContentType());
        v.put("burn_state", m.getBurnState());
        v.put("send_state", m.getSendState());
        v.put("msg_from", m.getMsgFrom());
        v.put("ver", m.getVer());
        v.put("time", m.getTime());
        v.put("os", m.getOs());
        v.put("is_answer", m.getIsAnswer());
        return v;
    }

    /**
     * Uses getColumnIndex, so the cursor must contain every base column, as SELECT * does.
     */
    static void readBase(Cursor c, MessageBase m) {
        m.setUserID(c.getString(c.getColumnIndex("user_id")));
        m.setFrom(c.getString(c.getColumnIndex("from_user")));
        m.setTo(c.getString(c.getColumnIndex("send_to")));
        m.setNickName(c.getString(c.getColumnIndex("nick_name")));
        m.setAvatar(c.getString(c.getColumnIndex("avatar")));
        m.setChatType(c.getString(c.getColumnIndex("chat_type")));
        m.setContent(c.getString(c.getColumnIndex("content")));
        m.setContentType(c.getInt(c.getColumnIndex("content_type")));
        m.setBurnState(c.getInt(c.getColumnIndex("burn_state")));
        m.setSendState(c.getInt(c.getColumnIndex("send_state")));
        m.setMsgFrom(c.getInt(c.getColumnIndex("msg_from")));
        m.setVer(c.getInt(c.getColumnIndex("ver")));
        m.setTime(c.getString(c.getColumnIndex("time")));
        m.setOs(c.getString(c.getColumnIndex("os")));
        m.setIsAnswer(c.getInt(c.getColumnIndex("is_answer")));
    }

    /**
     * Integers stay integers and any other value is stored as its string; a Long 5 becomes "5",
     * and null stays null.
     */
    static void put(ContentValues v, String column, Object value) {
        if (value instanceof Integer) {
            v.put(column, (Integer) value);
        } else {
            v.put(column, value == null ? null : String.valueOf(value));
        }
    }

    private static SQLiteDatabase db() {
        return AlvetiaApplication.getInstance().getDatabase();
    }

    /**
     * Writes the new row id back onto the message; SQLite's insert returns -1 on failure, and that
     * value is then set as the id.
     */
    public static long insert(SQLiteDatabase db, ChatMessage m) {
        ContentValues v = baseValues(m);
        v.put("file_path", m.getFilePath());
        v.put("burn_time", m.getBurnTime());
        v.put("record_time", m.getRecordTime());
        v.put("read_state", m.getReadState());
        v.put("group_id", m.getGroupID());
        v.put("group_name", m.getGroupName());
        v.put("group_avatar", m.getGroupAvatar());
        v.put("stana_id", m.getStanaID());
        long id = db.insert("chat_message", null, v);
        m.setId((int) id);
        return id;
    }

    /** 按消息 id (stanza id) 改一个字段 */
    public static void updateField(String stanzaId, String account, String peer, String column, Object value) {
        ContentValues v = new ContentValues();
        put(v, column, value);
        // Arguments fill in order: stanza id, account, then the peer twice for the PEER clause.
        db().update("chat_message", v, "stana_id = ? AND user_id = ?" + PEER, new String[]{stanzaId, account, peer, peer});
    }

    /** 按行号改一个字段 */
    public static void updateField(int id, String account, String peer, String column, Object value) {
        ContentValues v = new ContentValues();
        put(v, column, value);
        // Matches by row id and account only.
        db().update("chat_message", v, "id = ? AND user_id = ?", new String[]{String.valueOf(id), account});
    }

    /** 撤回: 只按消息 id 和账号 */
    public static void updateRecallField(String stanzaId, String account, String peer, String column, Object value) {
        ContentValues v = new ContentValues();
        put(v, column, value);
        db().update("chat_message", v, "stana_id = ? AND user_id = ?", new String[]{stanzaId, account});
    }

    public static ChatMessage findMessage(SQLiteDatabase db, String account, String peer, String stanzaId, String chatType) {
        // Returns the first matching row or null; with no ORDER BY, SQLite decides which of
        // several matches comes first.
        List<ChatMessage> list = query(db, "user_id = ? AND stana_id = ?" + PEER, new String[]{account, stanzaId, peer, peer}, null);
        return list.isEmpty() ? null : list.get(0);
    }

    /** 一页聊天记录 (page = {条数, 跳过的最新条数}), 按时间从旧到新 */
    public static LinkedList<ChatMessage> loadMessages(SQLiteDatabase db, String account, String peer, int[] page, int roomType) {
        // Newest first, skipping page[1] rows and taking page[0]; {20, 40} returns messages 41 to
        // 60 counted from the newest.
        LinkedList<ChatMessage> list = query(db, "user_id = ?" + PEER, new String[]{account, peer, peer},
                " ORDER BY id DESC LIMIT " + page[0] + " OFFSET " + page[1]);
        LinkedList<ChatMessage> ascending = new LinkedList<ChatMessage>();
        // addFirst reverses the page, so the result runs from oldest to newest.
        for (ChatMessage m : list) {
            ascending.addFirst(m);
        }
        return ascending;
    }

    /** 搜索内容含 keyword 的消息 */
    public static List<ChatMessage> queryMessages(SQLiteDatabase db, String account, int pageSize, int offset, String keyword) {
        // The keyword is wrapped in % for a contains match, and results come newest first.
        return query(db, "user_id = ? AND content LIKE ?", new String[]{account, "%" + keyword + "%"}, " ORDER BY id DESC");
    }

    public static void deleteMessage(SQLiteDatabase db, String account, String stanzaId) {
        // Deletes by stanza id for the account, whatever the peer.
        db.delete("chat_message", "user_id = ? AND stana_id = ?", new String[]{account, stanzaId});
    }

    public static void removeMessages(SQLiteDatabase db, String account, String peer) {
        // Clears the whole conversation with one peer or group.
        db.delete("chat_message", "user_id = ?" + PEER, new String[]{account, peer, peer});
    }

    private static LinkedList<ChatMessage> query(SQLiteDatabase db, String where, String[] args, String order) {
        LinkedList<ChatMessage> list = new LinkedList<ChatMessage>();
        // The order text starts with a space, so it is appended directly after the where text.
        Cursor c = db.rawQuery("SELECT * FROM chat_message WHERE " + where + (order == null ? "" : order), args);
        while (c.moveToNext()) {
            ChatMessage m = new ChatMessage();
            readBase(c, m);
            m.setId(c.getInt(c.getColumnIndex("id")));
            m.setFilePath(c.getString(c.getColumnIndex("file_path")));
            m.setBurnTime(c.getInt(c.getColumnIndex("burn_time")));
            m.setRecordTime(c.getInt(c.getColumnIndex("record_time")));
            m.setReadState(c.getInt(c.getColumnIndex("read_state")));
            m.setGroupID(c.getString(c.getColumnIndex("group_id")));
            m.setGroupName(c.getString(c.getColumnIndex("group_name")));
            m.setGroupAvatar(c.getString(c.getColumnIndex("group_avatar")));
            m.setStanaID(c.getString(c.getColumnIndex("stana_id")));
            list.add(m);
        }
        // The cursor is closed once all rows have been read.
        c.close();
        return list;
    }
}
