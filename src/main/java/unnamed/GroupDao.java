/*
 * Static SQLite helpers for group data kept per account. chat_group holds whole groups as JSON
 * with their jid, group_setting holds per-group integer settings, and group_member caches member
 * lists as JSON. Most methods use the database passed in by the caller, while the two settings
 * methods fetch the application's database themselves. A member list is refreshed by calling
 * clearMembers and then saveMember once per user, because saveMember only adds rows.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.model.ChatRoomMember;
import com.alvetia.travel.model.GroupModel;
import com.alvetia.travel.model.GroupUserModel;

import java.util.ArrayList;
import java.util.List;

/** 自己的群组 (表 chat_group), 群设置 (group_setting: is_alert 1 = 免打扰), 群成员缓存 (group_member). */
public class GroupDao {

    private static SQLiteDatabase db() {
        return AlvetiaApplication.getInstance().getDatabase();
    }

    public static void saveGroup(SQLiteDatabase db, String account, GroupModel.DataEntity group) {
        ContentValues v = new ContentValues();
        v.put("user_id", account);
        v.put("jid", group.getJID());
        v.put("json", new JsonParser().toJson(group));
        // replace overwrites the row on a unique-key conflict, so saving the same group again
        // updates it instead of duplicating it, provided the table's key covers these columns.
        db.replace("chat_group", null, v);
    }

    public static List<GroupModel.DataEntity> queryGroups(SQLiteDatabase db, String account, boolean withUsers) {
        List<GroupModel.DataEntity> groups = new ArrayList<GroupModel.DataEntity>();
        Cursor c = db.rawQuery("SELECT json FROM chat_group WHERE user_id = ?", new String[]{account});
        while (c.moveToNext()) {
            // Each row's JSON is parsed back into a group. There is no ORDER BY, so rows come in
            // whatever order SQLite returns.
            groups.add(new JsonParser().parse(c.getString(0), GroupModel.DataEntity.class));
        }
        c.close();
        return groups;
    }

    /** 群设置的值, 没有设置时为 0 */
    public static int queryGroupSetting(String column, String groupId) {
        Cursor c = db().rawQuery("SELECT " + column + " FROM group_setting WHERE group_id = ?", new String[]{String.valueOf(groupId)});
        // A missing row yields 0, the same value as a stored 0.
        int value = c.moveToFirst() ? c.getInt(0) : 0;
        c.close();
        return value;
    }

    public static void setGroupSetting(String account, String groupId, String column, int value) {
        ContentValues v = new ContentValues();
        v.put("user_id", account);
        v.put("group_id", groupId);
        v.put(column, value);
        // replace writes only user_id, group_id and the given column. On a key conflict, SQLite
        // replaces the whole row.
        db().replace("group_setting", null, v);
    }

    public static void clearMembers(SQLiteDatabase db, String account, String groupId) {
        db.delete("group_member", "user_id = ? AND group_id = ?", new String[]{account, groupId});
    }

    public static void saveMember(SQLiteDatabase db, String account, String groupId, GroupUserModel.DataEntity.UserEntity user) {
        // The user is copied into a member entity so the cached JSON has the shape loadMembers
        // parses. userID is stored as a string.
        ChatRoomMember.DataEntity member = new ChatRoomMember.DataEntity();
        member.setAccount(user.getAccount());
        member.setUserID(String.valueOf(user.getUserID()));
        member.setNickName(user.getNickName());
        member.setAvatar(user.getAvatar());
        ContentValues v = new ContentValues();
        v.put("user_id", account);
        v.put("group_id", groupId);
        v.put("account", user.getAccount());
        v.put("json", new JsonParser().toJson(member));
        // This is insert, not replace, so saving the same user twice without clearMembers stores
        // two rows unless the schema forbids it.
        db.insert("group_member", null, v);
    }

    public static ArrayList<ChatRoomMember.DataEntity> loadMembers(SQLiteDatabase db, String account, String groupId) {
        ArrayList<ChatRoomMember.DataEntity> members = new ArrayList<ChatRoomMember.DataEntity>();
        Cursor c = db.rawQuery("SELECT json FROM group_member WHERE user_id = ? AND group_id = ?", new String[]{account, groupId});
        while (c.moveToNext()) {
            members.add(new JsonParser().parse(c.getString(0), ChatRoomMember.DataEntity.class));
        }
        c.close();
        return members;
    }
}
