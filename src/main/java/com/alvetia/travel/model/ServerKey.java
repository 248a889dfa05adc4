// 旧版本 (atrip) 的键名: SharedPreferences 文件名 (USER_INFO, MESSAGE_REMIND) 与其中的键, 也用作 Intent extra 的键
package com.alvetia.travel.model;

/**
 * Holds key strings as constants; most are static final String literals, so the compiler copies
 * their values into code that uses them, and changing one requires recompiling those users.
 * Lookups match these strings exactly, so a changed value no longer finds data stored under the
 * old one.
 */
public class ServerKey {
    public static final String AVATAR_URL = "avatar_url";
    public static final String BIRTHDAY = "birthday";
    public static final String BLOOD_TYPE = "blood_type";
    public static final String CELLPHONE = "cellphone";
    public static final String CREATED_AT = "created_at";
    public static final String EMAIL = "email";
    public static final String FREQUENT_PLACE = "frequent_place";
    public static final String GROUP_MESSAGE_STATE = "group_message_state";
    public static final String HAS_LOGIN = "has_login";
    public static final String HOBBIES = "hobbies";
    public static final String INVISIBLE = "invisible";
    public static final String LOGIN_WAY = "login_way";
    public static final String MESSAGE_REMIND = "message_remind";
    public static final String NEW_MESSAGE_STATE = "new_message_state";
    public static final String OCCUOATION = "occuoation";
    public static final String SEX = "sex";
    public static final String SHOCK_STATE = "shock_state";
    public static final String SHOW_MESSAGE_CONTENT_STATE = "show_message_content_state";
    public static final String SHOW_NAME = "show_name";
    public static final String SIGNATURE = "signature";
    public static final String SOUND_STATE = "sound_state";
    public static final String USER_ALBUMS = "user_albums";
    public static final String USER_ID = "user_id";
    /**
     * Static but not final, so its value is not inlined; every read sees the current value, and a
     * reassignment anywhere changes it for all later readers.
     */
    public static String USER_INFO = "user_info";
    public static final String USER_NAME = "user_name";
    public static final String USER_PASSWORD = "user_password";
}
