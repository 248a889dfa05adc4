/*
 * Persists the current user in two places: the whole UserInfoModel.Data as JSON in row id 1 of
 * user_info, and chosen fields as strings in the user_prefs preferences. save writes both, and
 * getUserInfo reads the JSON row back. The string getters read prefs and return an empty string
 * for a missing key; getBoolean returns false for one.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.model.UserInfoModel;

/**
 * 当前用户: 资料整体存在数据库表 user_info 里, 常用的字段另存在 SharedPreferences 里, 按名字取 (没有时为 "").
 */
public class UserPrefs {

    private static SharedPreferences prefs() {
        return AlvetiaApplication.getInstance().getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static String get(String key) {
        return getString(key);
    }

    public static String getValue(String key) {
        return getString(key);
    }

    public static boolean getBoolean(String key) {
        // Booleans are stored as text, so only "true" in any letter case reads as true; a missing
        // key gives "" and so false.
        return Boolean.parseBoolean(getString(key));
    }

    public static void put(String key, Object value) {
        // null is stored as an empty string and other values as their String.valueOf text; for
        // example, Boolean true becomes "true", which getBoolean reads back as true.
        prefs().edit().putString(key, value == null ? "" : String.valueOf(value)).apply();
    }

    /** 保存登录 (或游客) 用户的资料. */
    public static void save(SQLiteDatabase db, UserInfoModel.Data data) {
        ContentValues values = new ContentValues();
        values.put("id", 1);
        values.put("json", new JsonParser().toJson(data));
        // Writes the row with id 1, the same id that getUserInfo reads.
        db.replace("user_info", null, values);
        // Null strings are saved as empty. The nickname goes under both nickname and usernickname,
        // and the booleans and auth status code are saved as text.
        prefs().edit()
                .putString("user_id", nonNull(data.getUserID()))
                .putString("account", nonNull(data.getAccount()))
                .putString("password", nonNull(data.getPassword()))
                .putString("Token", nonNull(data.getToken()))
                .putString("mobile", nonNull(data.getMobile()))
                .putString("nickname", nonNull(data.getNickName()))
                .putString("usernickname", nonNull(data.getNickName()))
                .putString("avatar", nonNull(data.getAvatar()))
                .putString("birthday", nonNull(data.getBirthday()))
                .putString("sex", nonNull(data.getSex()))
                .putString("signature", nonNull(data.getSignature()))
                .putString("hobbies", nonNull(data.getHobbies()))
                .putString("invisible", String.valueOf(data.isInvisible()))
                .putString("is_third_login", String.valueOf(data.isThirdLogin()))
                .putString("provider", nonNull(data.getProvider()))
                .putString("thriLoginAvatar", nonNull(data.getThriLoginAvatar()))
                .putString("shareh5", nonNull(data.getShareH5()))
                .putString("authstatuscode", String.valueOf(data.getAuthStatusCode()))
                .putString("imageauth", nonNull(data.getAuthStatus()))
                .apply();
    }

    public static void saveUserData(SQLiteDatabase db, UserInfoModel.Data data) {
        save(db, data);
    }

    /** 保存过的用户资料, 没有时为 null. */
    public static UserInfoModel.Data getUserInfo(SQLiteDatabase db) {
        Cursor c = db.rawQuery("SELECT json FROM user_info WHERE id = 1", null);
        // An empty result gives null; the cursor is closed before the JSON is parsed.
        String json = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return json == null ? null : new JsonParser().parse(json, UserInfoModel.Data.class);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
