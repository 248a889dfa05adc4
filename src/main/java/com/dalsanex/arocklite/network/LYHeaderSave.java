/*
 * Keeps four request-header values (token, uid, client, expiry) in preferences through
 * LYPreferencesUtils under the keys "TOKEN", "UID", "CLIENT" and "EXPIRY", with a static field for
 * each. The Context getters return the static field when it is non-null and read preferences
 * otherwise. The Context setters write only to preferences. clear() resets both the fields and the
 * stored entries.
 */
package com.dalsanex.arocklite.network;

import android.content.Context;

import com.dalsanex.arocklite.utils.LYPreferencesUtils;

public class LYHeaderSave {

    /**
     * Static caches that the Context getters check before preferences; clear() sets them back to
     * null.
     */
    private static String token;
    private static String uid;
    private static String client;
    private static String expiry;

    public static String getToken(Context context) {
        return token == null ? LYPreferencesUtils.getResquestHeaders(context, "TOKEN") : token;
    };
    /**
     * Writes only to preferences and leaves the static field as it is, so getToken(Context)
     * returns the new value only while that field is null.
     */
    public static void setToken(Context context,String token) {
        LYPreferencesUtils.putResquestHeaders(context, "TOKEN", token);
    };
    public static String getUid(Context context) {
        return uid == null ? LYPreferencesUtils.getResquestHeaders(context, "UID") : uid;
    };
    public static void setUid(Context context,String uid) {
        LYPreferencesUtils.putResquestHeaders(context, "UID", uid);
    };
    public static String getClient(Context context) {
        return client == null ? LYPreferencesUtils.getResquestHeaders(context, "CLIENT") : client;
    };
    public static void setClient(Context context,String client) {
        LYPreferencesUtils.putResquestHeaders(context, "CLIENT", client);
    };
    public static String getExpiry(Context context) {
        return expiry == null ? LYPreferencesUtils.getResquestHeaders(context, "EXPIRY") : expiry;
    };
    public static void setExpiry(Context context,String expiry) {
        LYPreferencesUtils.putResquestHeaders(context, "EXPIRY", expiry);
    };

    /**
     * These Context-free getters read only the static fields and never consult preferences, so
     * they can return null while a stored value exists.
     */
    public static String getToken() {return token; }
    public static void setToken(String token) {}
    public static String getUid() {return uid; }
    public static void setUid(String uid) {}
    public static String getClient() {return client; }
    public static void setClient(String client) {}
    public static String getExpiry() {return expiry; }
    public static void setExpiry(String expiry) {}
    /**
     * 清除数据
     */
    public static void clear(Context mContext) {
        // token
        token = null;
        // Each key is stored as null right after its cache is nulled, so both getter paths find no
        // value afterwards.
        LYPreferencesUtils.putResquestHeaders(mContext, "TOKEN", null);
        // client
        client = null;
        LYPreferencesUtils.putResquestHeaders(mContext, "CLIENT", null);
        // expiry
        expiry = null;
        LYPreferencesUtils.putResquestHeaders(mContext, "EXPIRY", null);
        // uid
        uid = null;
        LYPreferencesUtils.putResquestHeaders(mContext, "UID", null);
    }

    /**
     * Reads only the static fields, so values held only in preferences show up as null here.
     */
    public static String tOString() {
        return "LoginUser{" +
                "token='" + token + '\'' +
                ", client='" + client + '\'' +
                ", expiry='" + expiry + '\'' +
                ", uid='" + uid + '\'' +
                '}';
    }


}
