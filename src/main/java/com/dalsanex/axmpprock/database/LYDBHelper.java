/*
 * Stores a chat client's local data in one SQLite database, with separate tables for messages,
 * conversation summaries, contacts and friend-request records. Callers get the single shared
 * instance from getInstance, and initWithUserName must run before any other data method because it
 * sets the table names and creates the tables. Each method that touches the database wraps its
 * work in openDatabase and closeDatabase. Those two share an open counter, so one writable
 * connection stays open while any call is in progress and is closed when the count drops back to
 * zero. Writes map LYMsg, LYSession, LYUser and LYNewContactsModel fields into ContentValues, and
 * reads copy them back out of a Cursor by column name.
 */
package com.dalsanex.axmpprock.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dalsanex.axmpprock.model.LYMsg;
import com.dalsanex.axmpprock.model.LYNewContactsModel;
import com.dalsanex.axmpprock.model.LYSession;
import com.dalsanex.axmpprock.model.LYUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the shared connection, the open counter and the table names. The constructor is private,
 * so instances come only from getInstance.
 */
public class LYDBHelper extends SQLiteOpenHelper {

    /**
     * The name and version are passed to SQLiteOpenHelper. Because onCreate and onUpgrade are
     * empty, raising DB_VERSION on its own changes no schema.
     */
    private static final String DB_NAME = "dalsanex_xmpp_database.db";
    private static final int DB_VERSION = 1;
    /**
     * Set only when the open counter goes from 0 to 1, and closed when the counter falls back to
     * 0. Between those points every caller shares this one object.
     */
    private SQLiteDatabase mDatabase;
    /**
     * The lazily created singleton. It is read and written only inside the synchronized
     * getInstance.
     */
    private static LYDBHelper lydbHelper;
    /**
     * The table names stay null until initWithUserName assigns them. Any SQL built before that
     * would concatenate the text null as a table name.
     */
    private String session_tbl;
    private String msg_tbl;
    private String user_tbl;// 所有好友
    private String verification_tbl;// 好友请求验证
    private String blackcontacts_tbl;// 黑名单

    /**
     * Creates the helper on the first call and returns the same instance on every later call. The
     * method is synchronized so two threads cannot each build one. Only the first caller's context
     * ever reaches the constructor.
     */
    public static synchronized LYDBHelper getInstance(Context context) {

        if (LYDBHelper.lydbHelper == null)
            LYDBHelper.lydbHelper = new LYDBHelper(context, DB_NAME, DB_VERSION);


        return LYDBHelper.lydbHelper;
    }


    /**
     * Passes a null CursorFactory so default cursors are used. It also clears the table names,
     * which stay null until initWithUserName sets them.
     */
    private LYDBHelper(Context context, String name, int version) {
        super(context, name, null, version);
        session_tbl = null;
        msg_tbl = null;
        user_tbl = null;
        verification_tbl = null;
        blackcontacts_tbl = null;

    }

    /**
     * Deliberately empty. The tables are built by initDatabase using IF NOT EXISTS, so the schema
     * exists only after initWithUserName has run.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    // 打开计数，最后一次关闭时才真正关闭数据库
    private int mOpenCounter;

    /**
     * Increments the shared counter and calls getWritableDatabase only when the count becomes 1.
     * Nested or overlapping callers receive the same connection. Example: two overlapping calls
     * move the count 0→1→2, and only the first one opens the database.
     */
    public synchronized SQLiteDatabase openDatabase() {
        mOpenCounter++;

        if (mOpenCounter == 1) {
            mDatabase = getWritableDatabase();
        }

        return mDatabase;
    }

    /**
     * Decrements the counter and closes the connection only when it reaches zero. Each call must
     * therefore match one earlier openDatabase. Example: with the count at 2, the first close
     * leaves it at 1 and the connection stays open.
     */
    public synchronized void closeDatabase() {
        mOpenCounter--;
        if (mOpenCounter == 0) {
            mDatabase.close();
        }
    }

    /**
     * Assigns fixed table names and then creates the tables. The userName argument does not appear
     * in any of the names. Call this before any other data method.
     */
    public void initWithUserName(String userName) {

        msg_tbl = "table_msg";
        session_tbl = "table_session";
        user_tbl = "table_user";
        verification_tbl = "table_verification";
        initDatabase();

    }

    /**
     * Runs the CREATE TABLE IF NOT EXISTS statements inside one open/close pair. Calling it again
     * leaves existing tables and their rows untouched.
     */
    private void initDatabase() {
        String sql_msg;
        String sql_session;


        SQLiteDatabase wdb = openDatabase();

        // msg_id is an autoincrement key. queryTheLastMsgId and both paging queries order by it,
        // so insertion order is message order.
        sql_msg = "Create table IF NOT EXISTS " + msg_tbl + "(msg_id integer primary key autoincrement,msg_from text,msg_to text,msg_type text,msg_content text,msg_iscoming integer,msg_date text,msg_hasreaded text,msg_recording text,msg_room text,chat_user text,msg_burnable text)" + ";";

        // The has-read column is spelled sesssion_has_read, and every session read and write below
        // uses that exact spelling. The schema and all queries must stay identical.
        sql_session = "Create table IF NOT EXISTS " + session_tbl + "(session_id integer primary key autoincrement,session_from text ,session_content text,sesssion_has_read integer,session_unread_amount integer,session_type text,session_from_room text,session_time text)" + ";";

        wdb.execSQL(sql_msg);
        wdb.execSQL(sql_session);
        // user_tbl has no primary key and no unique column, so nothing in the schema stops two
        // rows for the same user. insertOrUpdateUser looks the user up before inserting.
        wdb.execSQL("Create table IF NOT EXISTS " + user_tbl + "(user_id text,user_name text,user_cellphone text,user_avatar_url text,user_avatar_version text)" + ";");
        // verification_type is written as 0 by insertVerification and set to 1 by
        // updateVerificationToAccept.
        wdb.execSQL("Create table IF NOT EXISTS " + verification_tbl + "(verification_id integer primary key autoincrement,verification_sender_id text,verification_type integer)" + ";");

        closeDatabase();
    }

    // 添加聊天记录
    public int insertMsg(LYMsg msg) {
        // Inserts one row, then returns its id by asking queryTheLastMsgId for the highest msg_id.
        // That is the new row as long as no other insert lands between the two steps.
        // closeDatabase runs first, so when no other caller is active the connection is closed and
        // then reopened for the id query.
        SQLiteDatabase db = openDatabase();

        ContentValues values = new ContentValues();
        // The sender is stored uppercased. Because deleteMsgByPhone compares msg_from exactly, it
        // matches these rows only when given the uppercase form.
        values.put("msg_from", msg.getFromUser().toUpperCase());
        values.put("msg_to", msg.getToUser());
        values.put("msg_type", msg.getMsgType());
        values.put("msg_content", msg.getContent());
        values.put("msg_iscoming", msg.getIsSendMyMe());
        values.put("msg_date", msg.getTimeStamp());
        values.put("msg_hasreaded", msg.getHasRead());
        values.put("msg_recording", msg.getRecording());
        values.put("msg_burnable", msg.getBurnable());
        values.put("msg_room", msg.getRoom());
        values.put("chat_user", msg.getChatUser());

        // The row id returned by insert is discarded. The id comes from the query after
        // closeDatabase instead.
        db.insert(msg_tbl, null, values);

        closeDatabase();
        int msgid = queryTheLastMsgId();
        return msgid;
    }

    // 删除单条聊天
    public long deleteMsgById(int msgid) {
        // Returns the number of rows removed, which is 0 when no message has that id.
        SQLiteDatabase db = openDatabase();
        long row = db.delete(msg_tbl, "msg_id = ?", new String[]{""
                + msgid});
        closeDatabase();
        return row;
    }

    // 删除一个人的全部聊天
    public long deleteMsgByPhone(String msgid) {
        // Matches msgid against msg_from and removes every message from that sender. Returns how
        // many rows went.
        SQLiteDatabase db = openDatabase();
        long row = db.delete(msg_tbl, "msg_from = ?", new String[]{""
                + msgid});
        closeDatabase();
        return row;
    }

    // 根据时间删除单条聊天
    public boolean deleteMsgByTime(String time) {
        // Deletes every message whose msg_date text equals time exactly, which can be several
        // rows. The count from delete is kept in l, but the method returns false whatever was
        // removed.
        SQLiteDatabase db = openDatabase();

        long l = db.delete(msg_tbl, "msg_date = ?", new String[]{""
                + time});
        closeDatabase();
        return false;

    }


    // 查询聊天记录
    public ArrayList<LYMsg> queryMsg(String from, String to, int offset) {
        Log.e("queryMsg", ">>>>>>>>>>>>offline>>>>>>>>" + from + "   " + to);
        // Returns one page of up to 15 messages for a one-to-one chat. It selects rows whose
        // chat_user equals from, newest first by msg_id, after skipping offset rows. Each row is
        // inserted at the front of the list, so the result runs oldest to newest. Example: with
        // ids 1 to 40, offset 0 yields 26..40 and offset 15 yields 11..25. The to argument appears
        // only in the log line.
        ArrayList<LYMsg> list = new ArrayList<LYMsg>();
        SQLiteDatabase db = openDatabase();
        String sql = "select * from " + msg_tbl
                + " where chat_user=? order by msg_id desc limit ?,?";
        String[] selectionArgs = {from, String.valueOf(offset), "15"};
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        while (cursor.moveToNext()) {
            LYMsg msg = new LYMsg();
            msg.setMsgId(cursor.getInt(cursor.getColumnIndex("msg_id")));
            msg.setFromUser(cursor.getString(cursor.getColumnIndex("msg_from")));
            msg.setToUser(cursor.getString(cursor.getColumnIndex("msg_to")));
            msg.setMsgType(cursor.getString(cursor.getColumnIndex("msg_type")));
            msg.setContent(cursor.getString(cursor.getColumnIndex("msg_content")));
            msg.setIsSendMyMe(cursor.getInt(cursor.getColumnIndex("msg_iscoming")));
            msg.setTimeStamp(cursor.getString(cursor.getColumnIndex("msg_date")));
            msg.setRecording(cursor.getString(cursor.getColumnIndex("msg_recording")));
            msg.setHasRead(cursor.getString(cursor.getColumnIndex("msg_hasreaded")));
            msg.setBurnable(cursor.getString(cursor.getColumnIndex("msg_burnable")));
            msg.setChatUser(cursor.getString(cursor.getColumnIndex("chat_user")));
            msg.setRoom(cursor.getString(cursor.getColumnIndex("msg_room")));
            list.add(0, msg);
            Log.e("queryMsg", ">>>>>>>>>>>>offline>>>>>>>>" + msg.toString());
        }
        cursor.close();
        closeDatabase();
        return list;
    }

    // 查询房间群聊记录
    public ArrayList<LYMsg> queryRoomMsg(String room, int offset) {
        // Pages through a group room with the same 15-row scheme as queryMsg. Both the stored
        // msg_room and the argument are uppercased, so the match ignores letter case. chat_user is
        // not copied into the returned messages here. A null room throws at toUpperCase.
        ArrayList<LYMsg> list = new ArrayList<LYMsg>();
        SQLiteDatabase db = openDatabase();
        String sql = "select * from " + msg_tbl
                + " where upper(msg_room)=? order by msg_id desc limit ?,?";
        String[] selectionArgs = {room.toUpperCase(), String.valueOf(offset), "15"};
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        while (cursor.moveToNext()) {
            LYMsg msg = new LYMsg();
            msg.setMsgId(cursor.getInt(cursor.getColumnIndex("msg_id")));
            msg.setFromUser(cursor.getString(cursor.getColumnIndex("msg_from")));
            msg.setToUser(cursor.getString(cursor.getColumnIndex("msg_to")));
            msg.setMsgType(cursor.getString(cursor.getColumnIndex("msg_type")));
            msg.setContent(cursor.getString(cursor.getColumnIndex("msg_content")));
            msg.setIsSendMyMe(cursor.getInt(cursor.getColumnIndex("msg_iscoming")));
            msg.setTimeStamp(cursor.getString(cursor.getColumnIndex("msg_date")));
            msg.setRecording(cursor.getString(cursor.getColumnIndex("msg_recording")));
            msg.setHasRead(cursor.getString(cursor.getColumnIndex("msg_hasreaded")));
            msg.setBurnable(cursor.getString(cursor.getColumnIndex("msg_burnable")));
            msg.setRoom(cursor.getString(cursor.getColumnIndex("msg_room")));
            list.add(0, msg);
            Log.i("msg", room + "------" + msg.toString());
        }
        cursor.close();
        closeDatabase();
        return list;
    }

    // 查询最近一条数据
    public LYMsg queryTheLastMsg() {
        // Returns the message with the greatest msg_date, or null when the table is empty.
        // msg_date is text, so the order comes from string comparison and follows time only when
        // timestamps share one fixed-width format. With limit 1 the loop runs at most once.
        SQLiteDatabase db = openDatabase();
        if (db == null)
            System.out.println("db cannot be null");
        String sql = "select * from " + msg_tbl + " order by msg_date desc limit 1";
        String[] selectionArgs = new String[]{};
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        LYMsg msg = null;
        while (cursor.moveToNext()) {
            msg = new LYMsg();
            msg.setMsgId(cursor.getInt(cursor.getColumnIndex("msg_id")));
            msg.setFromUser(cursor.getString(cursor.getColumnIndex("msg_from")));
            msg.setToUser(cursor.getString(cursor.getColumnIndex("msg_to")));
            msg.setMsgType(cursor.getString(cursor.getColumnIndex("msg_type")));
            msg.setContent(cursor.getString(cursor.getColumnIndex("msg_content")));
            msg.setIsSendMyMe(cursor.getInt(cursor.getColumnIndex("msg_iscoming")));
            msg.setRoom(cursor.getString(cursor.getColumnIndex("msg_room")));
            msg.setTimeStamp(cursor.getString(cursor.getColumnIndex("msg_date")));
            msg.setRecording(cursor.getString(cursor.getColumnIndex("msg_recording")));
            msg.setBurnable(cursor.getString(cursor.getColumnIndex("msg_burnable")));
            msg.setHasRead(cursor.getString(cursor.getColumnIndex("msg_hasreaded")));
        }
        cursor.close();
        closeDatabase();
        return msg;
    }

    // 查询最近一条id
    public int queryTheLastMsgId() {
        // Returns the largest msg_id, or -1 when the message table has no rows. insertMsg depends
        // on this to report the id of the row it just added.
        SQLiteDatabase db = openDatabase();
        String sql = "select msg_id from " + msg_tbl + " order by msg_id desc limit 1";
        String[] selectionArgs = new String[]{};
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        int id = -1;
        if (cursor.moveToNext()) {
            id = cursor.getInt(cursor.getColumnIndex("msg_id"));
        }
        cursor.close();
        closeDatabase();
        return id;
    }

    // 获取所有会话
    public List<LYSession> getAllSession() {
        // Reads every session and inserts each one at the front of the list, so the result is the
        // reverse of the order the cursor yields. There is no ORDER BY, so that order is whatever
        // SQLite returns.
        List<LYSession> list = new ArrayList<LYSession>();
        SQLiteDatabase db = openDatabase();
        String sql = "select * from " + session_tbl;
        String[] selectionArgs = new String[]{};
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        while (cursor.moveToNext()) {
            LYSession session = new LYSession();
            session.setId(cursor.getInt(cursor.getColumnIndex("session_id")));
            session.setFromUser(cursor.getString(cursor.getColumnIndex("session_from")));
            session.setType(cursor.getString(cursor.getColumnIndex("session_type")));
            session.setHasRead(cursor.getInt(cursor.getColumnIndex("sesssion_has_read")));
            session.setContent(cursor.getString(cursor.getColumnIndex("session_content")));
            session.setTimeStamp(cursor.getString(cursor.getColumnIndex("session_time")));
            session.setFromRoom(cursor.getString(cursor.getColumnIndex("session_from_room")));
            session.setUnReadAmount(cursor.getInt(cursor.getColumnIndex("session_unread_amount")));
            list.add(0, session);
            Log.e("getAllSession", ">>>getAllSession>>>session>>>" + session.toString());
        }
        cursor.close();
        closeDatabase();
        return list;
    }

    // 获取内容中包括keyword的会话
    public List<LYSession> getSessionLike(String content) {
        // Wraps content in % so any session whose content contains it matches. A % or _ inside
        // content also acts as a wildcard. SQLite's default LIKE ignores ASCII letter case. An
        // empty content matches every row with non-null content.
        List<LYSession> list = new ArrayList<LYSession>();
        SQLiteDatabase db = openDatabase();
        String sql = "select * from " + session_tbl
                + " where session_content like ?";
        String[] selectionArgs = new String[]{"%" + content + "%"};
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        while (cursor.moveToNext()) {
            LYSession session = new LYSession();
            session.setId(cursor.getInt(cursor.getColumnIndex("session_id")));
            session.setFromUser(cursor.getString(cursor.getColumnIndex("session_from")));
            session.setType(cursor.getString(cursor.getColumnIndex("session_type")));
            session.setHasRead(cursor.getInt(cursor.getColumnIndex("sesssion_has_read")));
            session.setContent(cursor.getString(cursor.getColumnIndex("session_content")));
            session.setTimeStamp(cursor.getString(cursor.getColumnIndex("session_time")));
            session.setFromRoom(cursor.getString(cursor.getColumnIndex("session_from_room")));
            session.setUnReadAmount(cursor.getInt(cursor.getColumnIndex("session_unread_amount")));
            list.add(0, session);
        }
        cursor.close();
        closeDatabase();
        return list;
    }

    // 根据房间id获取会话
    public LYSession getSessionByFromRoom(String fromRoom) {
        // Returns the first session whose room equals fromRoom exactly, or null when none does.
        // With no ORDER BY, which row comes first among duplicates is not fixed.
        SQLiteDatabase db = openDatabase();
        String sql = "select * from " + session_tbl
                + " where session_from_room = ? limit 1";
        String[] selectionArgs = {fromRoom};
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        LYSession session = null;
        while (cursor.moveToNext()) {
            session = new LYSession();

            session.setId(cursor.getInt(cursor.getColumnIndex("session_id")));
            session.setFromUser(cursor.getString(cursor.getColumnIndex("session_from")));
            session.setTimeStamp(cursor.getString(cursor.getColumnIndex("session_time")));
            session.setType(cursor.getString(cursor.getColumnIndex("session_type")));
            session.setContent(cursor.getString(cursor.getColumnIndex("session_content")));
            session.setHasRead(cursor.getInt(cursor.getColumnIndex("sesssion_has_read")));
            session.setFromRoom(cursor.getString(cursor.getColumnIndex("session_from_room")));
            session.setUnReadAmount(cursor.getInt(cursor.getColumnIndex("session_unread_amount")));
        }
        cursor.close();
        closeDatabase();
        return session;
    }

    // 根据来自的人获取会话
    public LYSession getSessionByFromUser(String fromUser, String roomFlag) {
        // Looks up a session by sender and room together. A one-to-one session has the empty
        // string as its room, the same pair that updateSession matches when the room is empty.
        SQLiteDatabase db = openDatabase();
        String sql = "select * from " + session_tbl
                + " where session_from = ? and session_from_room = ? limit 1";
        String[] selectionArgs = {fromUser, roomFlag};
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        LYSession session = null;
        while (cursor.moveToNext()) {
            session = new LYSession();

            session.setId(cursor.getInt(cursor.getColumnIndex("session_id")));
            session.setFromUser(cursor.getString(cursor.getColumnIndex("session_from")));
            session.setTimeStamp(cursor.getString(cursor.getColumnIndex("session_time")));
            session.setType(cursor.getString(cursor.getColumnIndex("session_type")));
            session.setContent(cursor.getString(cursor.getColumnIndex("session_content")));
            session.setHasRead(cursor.getInt(cursor.getColumnIndex("sesssion_has_read")));
            session.setFromRoom(cursor.getString(cursor.getColumnIndex("session_from_room")));
            session.setUnReadAmount(cursor.getInt(cursor.getColumnIndex("session_unread_amount")));
        }
        cursor.close();
        closeDatabase();
        return session;
    }

    // 把会话保存到数据库
    public Boolean insertSession(LYSession session) {
        // Returns true when insert gives a positive row id; SQLiteDatabase.insert returns -1 on
        // failure. Nothing here stops a second row for the same sender or room.
        SQLiteDatabase db = openDatabase();
        ContentValues values = new ContentValues();
        values.put("session_from", session.getFromUser());
        values.put("session_type", session.getType());
        values.put("session_content", session.getContent());
        values.put("session_time", session.getTimeStamp());
        values.put("sesssion_has_read", session.getHasRead());
        values.put("session_from_room", session.getFromRoom());
        values.put("session_unread_amount", session.getUnReadAmount());

        // Inserting Row
        long l = db.insert(session_tbl, null, values);

        closeDatabase();

        return l > 0;
    }

    // 更新会话
    public boolean updateSession(LYSession session) {
        // Picks rows by session kind. An empty fromRoom means a one-to-one chat, matched on
        // session_from plus the empty room. Any other value means a group, matched on room alone,
        // so every row for that room changes. session_from itself is never rewritten. Returns true
        // when at least one row changed, and a null fromRoom throws at equals.
        boolean flag;
        SQLiteDatabase db = openDatabase();
        ContentValues values = new ContentValues();
        values.put("session_type", session.getType());
        values.put("session_time", session.getTimeStamp());
        values.put("session_content", session.getContent());
        values.put("sesssion_has_read", session.getHasRead());
        values.put("session_from_room", session.getFromRoom());
        values.put("session_unread_amount", session.getUnReadAmount());

        // 单聊按来自的人更新，群聊按房间更新
        if (session.getFromRoom().equals("")) {
            String[] args = {session.getFromUser(), session.getFromRoom()};
            long row = db.update(session_tbl, values, "session_from =? and  session_from_room =?", args);
            if (row > 0) {
                flag = true;
            } else {
                flag = false;
            }
        } else {
            String[] args = {session.getFromRoom()};
            long row = db.update(session_tbl, values, "session_from_room =?", args);
            if (row > 0) {
                flag = true;
            } else {
                flag = false;
            }

        }


        closeDatabase();

        return flag;
    }

    // 更新会话状态为已读
    public void updateSessionToRead(LYSession session) {
        // Sets the read flag to 1 and the unread count to 0. Unlike updateSession, the one-to-one
        // branch matches on session_from only, so rows for that sender carrying any room value are
        // updated too.
        SQLiteDatabase db = openDatabase();
        ContentValues values = new ContentValues();
        values.put("sesssion_has_read", 1);
        values.put("session_unread_amount", 0);

        if (session.getFromRoom().equals("")) {
            String[] args = {session.getFromUser()};
            db.update(session_tbl, values, "session_from =?", args);
        } else {
            String[] args = {session.getFromRoom()};
            db.update(session_tbl, values, "session_from_room =?", args);
        }

        closeDatabase();
    }

    // 删除单条会话
    public long deleteSessionById(int sessionId) {
        // Removes the single session with that key and returns the count, either 0 or 1.
        SQLiteDatabase db = openDatabase();
        long row = db.delete(session_tbl, "session_id = ?", new String[]{""
                + sessionId});
        closeDatabase();
        return row;
    }

    // 根据Id删除一个人的全部会话
    public long deleteSessionByPhone(String id, String room) {
        // Removes sessions matching both sender and room. For a one-to-one chat, pass the empty
        // string as room.
        SQLiteDatabase db = openDatabase();
        long row = db.delete(session_tbl, "session_from = ? and session_from_room = ?", new String[]{id, room});
        closeDatabase();
        return row;
    }

    // 删除一个群的全部会话
    public long deleteSessionByRoom(String sessionId) {
        // Removes every session for the room, whatever its sender, and returns how many went.
        SQLiteDatabase db = openDatabase();
        long row = db.delete(session_tbl, "session_from_room = ?", new String[]{""
                + sessionId});
        closeDatabase();
        return row;
    }

    /**
     * Fills both user_id and user_cellphone from the cellphone, so getUserById, which searches by
     * cellphone, finds the row. The model's own userId is not stored. Returns 1 whether or not the
     * insert succeeded.
     */
    public int addUser(LYUser user) {
        SQLiteDatabase wdb = openDatabase();
        ContentValues values = new ContentValues();
        values.put("user_id", user.getCellphone());
        values.put("user_name", user.getUserName());
        values.put("user_cellphone", user.getCellphone());
        values.put("user_avatar_url", user.getAvatarUrl());
        values.put("user_avatar_version", user.getAvatarVersion());
        wdb.insert(user_tbl, null, values);
        closeDatabase();

        return 1;
    }

    /**
     * Selects the row by user_id using the model's getUserId, then rewrites every column,
     * including user_id. Because addUser stores the cellphone as user_id, a row added there is
     * found only when the model's userId equals that cellphone. Returns 1 however many rows
     * changed.
     */
    public int updateUser(LYUser user) {
        SQLiteDatabase wdb = openDatabase();
        ContentValues values = new ContentValues();
        values.put("user_id", user.getUserId());
        values.put("user_name", user.getUserName());
        values.put("user_cellphone", user.getCellphone());
        values.put("user_avatar_url", user.getAvatarUrl());
        values.put("user_avatar_version", user.getAvatarVersion());
        String[] args = {user.getUserId()};
        wdb.update(user_tbl, values, "user_id=?", args);
        closeDatabase();
        return 1;
    }


    /**
     * Passing null as the where clause makes delete remove every row in user_tbl.
     */
    public void dropAllUsers() {
        SQLiteDatabase db = openDatabase();
        db.delete(user_tbl, null, null);
        closeDatabase();

    }

    /**
     * Searches user_cellphone for uid, not user_id, and returns the first match or null. uid is
     * also written to the log.
     */
    public LYUser getUserById(String uid) {
        Log.i("hh", "" + uid);

        SQLiteDatabase db = openDatabase();
        String sql = "select * from " + user_tbl
                + " where user_cellphone = ? limit 1";
        String[] selectionArgs = {uid};
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        LYUser user = null;
        while (cursor.moveToNext()) {
            user = new LYUser();
            user.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
            user.setUserName(cursor.getString(cursor.getColumnIndex("user_name")));
            user.setCellphone(cursor.getString(cursor.getColumnIndex("user_cellphone")));
            user.setAvatarUrl(cursor.getString(cursor.getColumnIndex("user_avatar_url")));
            user.setAvatarVersion(cursor.getString(cursor.getColumnIndex("user_avatar_version")));
        }

        cursor.close();
        closeDatabase();
        return user;
    }

    /**
     * Appends each user in cursor order without reversing, unlike the session and message readers.
     */
    public ArrayList<LYUser> getAllUser() {
        ArrayList<LYUser> list = new ArrayList<LYUser>();
        SQLiteDatabase db = openDatabase();

        String sql = "select * from " + user_tbl;

        String[] selectionArgs = new String[]{};
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        while (cursor.moveToNext()) {
            LYUser user = new LYUser();
            user.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
            user.setUserName(cursor.getString(cursor.getColumnIndex("user_name")));
            user.setCellphone(cursor.getString(cursor.getColumnIndex("user_cellphone")));
            user.setAvatarUrl(cursor.getString(cursor.getColumnIndex("user_avatar_url")));
            user.setAvatarVersion(cursor.getString(cursor.getColumnIndex("user_avatar_version")));
            list.add(user);
        }
        cursor.close();
        closeDatabase();
        return list;
    }

    /**
     * Matches any user whose name contains the argument. % and _ in name act as wildcards, and an
     * empty name returns every row with a non-null name.
     */
    public ArrayList<LYUser> getAllUserLike(String name) {
        ArrayList<LYUser> list = new ArrayList<LYUser>();
        SQLiteDatabase db = openDatabase();
        String sql = "select * from " + user_tbl + " where user_name like ?";
        String[] selectionArgs = new String[]{"%" + name + "%"};
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        while (cursor.moveToNext()) {
            LYUser user = new LYUser();
            user.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
            user.setUserName(cursor.getString(cursor.getColumnIndex("user_name")));
            user.setCellphone(cursor.getString(cursor.getColumnIndex("user_cellphone")));
            user.setAvatarUrl(cursor.getString(cursor.getColumnIndex("user_avatar_url")));
            user.setAvatarVersion(cursor.getString(cursor.getColumnIndex("user_avatar_version")));
            list.add(user);
        }
        cursor.close();
        closeDatabase();
        return list;
    }


    /**
     * When no row has this cellphone, builds a user with uid as both id and cellphone and sets a
     * fixed default name and avatar value. It stores that user with addUser and returns it,
     * leaving the avatar version unset. Otherwise it returns the stored user unchanged.
     */
    public LYUser findOrCreateUserById(String uid) {
        LYUser user = getUserById(uid);
        if (user == null) {
            user = new LYUser();
            user.setUserId(uid);
            user.setUserName("欢旅用户");
            user.setCellphone(uid);
            user.setAvatarUrl("avatar");
            addUser(user);
        }
        return user;
    }

    // 根据ID删除单个用户
    public long deleteUserById(String userid) {
        // Matches userid against user_cellphone, which is the same column getUserById searches.
        SQLiteDatabase db = openDatabase();
        long row = db.delete(user_tbl, "user_cellphone = ?", new String[]{""
                + userid});
        closeDatabase();
        return row;
    }


    /**
     * Does nothing when the cellphone is null. Otherwise it looks the user up by cellphone and
     * calls addUser if no row exists. If a row exists, updateUser rewrites the row selected by the
     * model's userId rather than its cellphone.
     */
    public void insertOrUpdateUser(LYUser u) {
        String id = u.getCellphone();
        if (id != null) {
            LYUser user = getUserById(id);
            if (user == null) {
                addUser(u);
            } else {
                updateUser(u);
            }
        }
    }


    /**
     * Records a request from the model's userId with verification_type 0. Returns true when insert
     * yields a positive row id. Calling it again for the same sender adds another row.
     */
    public Boolean insertVerification(LYNewContactsModel newContactsModel) {
        SQLiteDatabase db = openDatabase();
        ContentValues values = new ContentValues();
        values.put("verification_sender_id",
                newContactsModel.getUserId());
        values.put("verification_type", 0);
        // Inserting Row
        long l = db.insert(verification_tbl, null, values);
        closeDatabase();

        return l > 0;
    }


    // 更新为同意
    public void updateVerificationToAccept(LYNewContactsModel newContactsModel) {
        // Finds the row by the model's getId, matched against verification_id. It sets the type to
        // 1 and rewrites the sender id from the model as well.
        SQLiteDatabase db = openDatabase();
        ContentValues values = new ContentValues();
        values.put("verification_sender_id",
                newContactsModel.getUserId());
        values.put("verification_type", 1);

        String[] args = {newContactsModel.getId() + ""};
        db.update(verification_tbl, values, "verification_id =?", args);
        closeDatabase();
    }

    // 根据发送者Id删除好友请求验证
    public long deleteVerificationById(String vericationId) {
        SQLiteDatabase db = openDatabase();
        // The argument is uppercased before matching, so only sender ids stored in uppercase are
        // removed. insertVerification stores getUserId exactly as given.
        long row = db.delete(verification_tbl, "verification_sender_id = ?", new String[]{vericationId.toUpperCase()});
        closeDatabase();
        return row;
    }



    // 获取所有好友请求验证
    public List<LYNewContactsModel> getAllVerification() {
        // Maps type 1 to accepted and every other value, including the 0 written on insert, to not
        // accepted. Each record goes to the front of the list, which reverses the cursor order.
        List<LYNewContactsModel> list = new ArrayList<LYNewContactsModel>();
        SQLiteDatabase db = openDatabase();
        String sql = "select * from " + verification_tbl;
        String[] selectionArgs = new String[]{};
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        while (cursor.moveToNext()) {
            LYNewContactsModel newContactsModel = new LYNewContactsModel();
            newContactsModel.setId(cursor.getInt(cursor.getColumnIndex("verification_id")));
            newContactsModel.setUserId(cursor.getString(cursor.getColumnIndex("verification_sender_id")));
            switch (cursor.getInt(cursor.getColumnIndex("verification_type"))) {
                case 1:
                    newContactsModel.setAccepted(true);
                    break;
                default:
                    newContactsModel.setAccepted(false);
                    break;

            }
            list.add(0, newContactsModel);
        }
        cursor.close();
        closeDatabase();
        return list;
    }

}
