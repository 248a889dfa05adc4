/*
 * Keeps the on/off settings as rows of a settings table (name, value 0 or 1) in a SQLite database
 * the caller supplies. saveSettings copies the nine flags of a SettingStatusModel into rows one by
 * one through putBoolean. getPreferences rebuilds a fresh model by reading the same nine names
 * back through getBoolean. A flag only survives the round trip if both methods use the identical
 * key string for it.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvetia.travel.model.SettingStatusModel;

/**
 * 设置开关, 存在数据库表 settings 里 (name -> 0/1).
 */
public class PreferenceUtil2 {

    public static boolean getBoolean(SQLiteDatabase db, String key) {
        Cursor c = db.rawQuery("SELECT value FROM settings WHERE name = ?", new String[]{key});
        // A missing row makes moveToFirst false and short-circuits to false; any stored number
        // other than 1 also reads as false.
        boolean value = c.moveToFirst() && c.getInt(0) == 1;
        c.close();
        return value;
    }

    public static void putBoolean(SQLiteDatabase db, String key, boolean value) {
        ContentValues values = new ContentValues();
        values.put("name", key);
        values.put("value", value ? 1 : 0);
        // replace() inserts, or when the new row clashes on a unique constraint it deletes the old
        // row first, so repeated saves keep one row per name only if name is unique in the table.
        db.replace("settings", null, values);
    }

    /**
     * Each flag is written as its own statement, one after another, with no enclosing transaction
     * here.
     */
    public static void saveSettings(SQLiteDatabase db, SettingStatusModel model) {
        putBoolean(db, "set_user_status", model.isUserStatus());
        putBoolean(db, "set_receive_msg", model.isReceiveMsg());
        putBoolean(db, "set_sound_remind", model.isSoundRemind());
        putBoolean(db, "set_shock_remind", model.isShockRemind());
        putBoolean(db, "set_group_remind", model.isGroupRemind());
        putBoolean(db, "set_display_content", model.isDisplayContent());
        putBoolean(db, "SET_IS_FEEDBACKCHATACTIVITY", model.isFeedBackActivity());
        putBoolean(db, "SET_IS_PUSHACTIVITY", model.isPushactivity());
        putBoolean(db, "SET_IS_CHATACTIVITY", model.isChatActivity());
    }

    /**
     * Starts from a new model, so any flag that was never saved comes back false.
     */
    public static SettingStatusModel getPreferences(SQLiteDatabase db) {
        SettingStatusModel model = new SettingStatusModel();
        model.setUserStatus(getBoolean(db, "set_user_status"));
        model.setReceiveMsg(getBoolean(db, "set_receive_msg"));
        model.setSoundRemind(getBoolean(db, "set_sound_remind"));
        model.setShockRemind(getBoolean(db, "set_shock_remind"));
        model.setGroupRemind(getBoolean(db, "set_group_remind"));
        model.setDisplayContent(getBoolean(db, "set_display_content"));
        model.setFeedBackActivity(getBoolean(db, "SET_IS_FEEDBACKCHATACTIVITY"));
        model.setIsPushactivity(getBoolean(db, "SET_IS_PUSHACTIVITY"));
        model.setIsChatActivity(getBoolean(db, "SET_IS_CHATACTIVITY"));
        return model;
    }
}
