/*
 * Central string constants for database table names and their column names, so code that builds or
 * queries a table shares one spelling of each. Each table constant is followed by its column
 * names, mostly prefixed with the table's topic. The group and shake-greet tables have no columns
 * listed here.
 */
package com.alvetia.db;

public class DBColumns {

    /**
     * These four carry no table prefix, so they are not tied to any one table below.
     */
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String TITLE = "title";
    public static final String ICON_URL = "icon_url";
    /**
     * 好友表
     */
    public static final String TABLE_USER = "table_user";
    public static final String USER_AVATAR_URL = "user_avatar_url";
    /**
     * Unlike their constant names, several user values (birthday, blood_type, email,
     * frequent_place, hobbies, occupation, vip, sex) carry no user_ prefix; code should reference
     * the constant rather than guess the literal.
     */
    public static final String USER_BIRTHDAY = "birthday";
    public static final String USER_AVATAR_VERSION = "user_avatar_version";
    public static final String USER_BLOOD_TYPE = "blood_type";
    public static final String USER_CELLPHONE = "user_cellphone";
    public static final String USER_EMAIL = "email";
    public static final String USER_FREQUENT_PLACE = "frequent_place";
    public static final String USER_HOBBIES = "hobbies";
    public static final String USER_ID = "user_id";
    public static final String USER_NAME = "user_name";
    public static final String USER_OCCUPATION = "occupation";
    public static final String USER_USER_ALBUMS = "user_albums";
    public static final String USER_VIP = "vip";
    public static final String USER_SEX = "sex";

    /**
     * 群组表
     */
    public static final String TABLE_GROUP = "table_group";

    /**
     * 验证消息通知表
     */
    public static final String TABLE_VERIFICATION = "table_verification";
    /**
     * Verification values all share the verification_ prefix, which keeps them distinct from user
     * columns such as user_id.
     */
    public static final String VERIFICATION_ID = "verification_id";
    public static final String VERIFICATION_SENDER_ID = "verification_sender_id";
    public static final String VERIFICATION_CONTENT = "verification_content";
    public static final String VERIFICATION_TIME = "verification_time";

    public static final String VERIFICATION_TYPE = "verification_type";


    /**
     * 摇一摇附近的人
     */
    public static final String TABLE_SHAKE_HISTORY = "table_shake_history";
    /**
     * Shake-history values all use the shake_ prefix, covering who was found (name, age, sex,
     * avatar, signature), how far away, and when.
     */
    public static final String SHAKE_ID = "shake_id";
    public static final String SHAKE_USERNAME = "shake_username";
    public static final String SHAKE_AGE = "shake_age";
    public static final String SHAKE_SEX = "shake_sex";
    public static final String SHAKE_AVATOR = "shake_avator";
    public static final String SHAKE_SIGNATURE = "shake_signature";
    public static final String SHAKE_DISTANCE = "shake_distance";
    public static final String SHAKE_TIME = "shake_time";


    /**
     * 摇一摇打招呼通知
     */
    public static final String TABLE_SHAKE_GREET = "table_shake_greet";


    /**
     * 黑名单
     */
    public static final String TABLE_BLACKCONTACTS = "table_blackcontacts";

    /**
     * Black-contact values use the blackcontacts_ prefix for the id, name and phone columns.
     */
    public static final String BLACKCONTACTS_ID = "blackcontacts_id";

    public static final String BLACKCONTACTS_NAME = "blackcontacts_name";

    public static final String BLACKCONTACTS_PHONE = "blackcontacts_phone";

}
