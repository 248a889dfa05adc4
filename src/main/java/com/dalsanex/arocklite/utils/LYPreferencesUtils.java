/*
 * Static helpers that read and write typed values in the "settings" SharedPreferences file, opened
 * with mode 0 (private) on every call, plus a separate "RESQUEST_HEADERS" file for header strings.
 * Reads of a missing key return "", 0 or false. String and Boolean writes use commit, which writes
 * synchronously and returns a result that is ignored here. The int write and the clear use apply,
 * which updates memory at once and saves to disk in the background.
 */
package com.dalsanex.arocklite.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class LYPreferencesUtils {
    public static String TUYU_SETTINGS = "settings";

    public static String LOGIN_USER_PHOTO_PATG = "/atrip/uPhoto";


    ///////////////////////////////////////////////////////////////////////////////////////

    /***
     * 从SharedPreferences获取信息
     */
    public static String getSharePreStr(Context mContext, String field) {
        SharedPreferences sp = mContext.getSharedPreferences(TUYU_SETTINGS, 0);
        String i = sp.getString(field, "");
        return i;
    }


    /**
     * Reads the same file and key with the same default as getSharePreStr, so both return
     * identical values.
     */
    public static String getSharePreStrGrop(Context mContext, String field) {
        SharedPreferences sp = mContext.getSharedPreferences(TUYU_SETTINGS, 0);

        String i = sp.getString(field, "");

        return i;
    }


    public static int getSharePreInt(Context mContext, String field) {
        SharedPreferences sp = mContext.getSharedPreferences(TUYU_SETTINGS, 0);
        int i = sp.getInt(field, 0);
        return i;
    }

    public static boolean getSharePreBoolean(Context mContext, String field) {
        SharedPreferences sp = mContext.getSharedPreferences(TUYU_SETTINGS, 0);
        boolean i = sp.getBoolean(field, false);
        return i;
    }

    /***
     * 向SharedPreferences添加信息
     */
    public static void putSharePre(Context mContext, String field, String value) {
        SharedPreferences sp = mContext.getSharedPreferences(TUYU_SETTINGS, 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(field, value);
        editor.commit();
    }

    public static void putSharePre(Context mContext, String field, int value) {
        SharedPreferences sp = mContext.getSharedPreferences(TUYU_SETTINGS, 0);
        sp.edit().putInt(field, value).apply();
    }

    /**
     * A null Boolean is unboxed by putBoolean and throws NullPointerException.
     */
    public static void putSharePre(Context mContext, String field, Boolean value) {
        SharedPreferences sp = mContext.getSharedPreferences(TUYU_SETTINGS, 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(field, value);
        editor.commit();
    }

    /***
     * 清除SharedPreferences的信息
     */
    public static void clearSharePre(Context mContext) {
        try {
            SharedPreferences sp = mContext.getSharedPreferences(TUYU_SETTINGS, 0);
            // Removes every key in "settings" but leaves the "RESQUEST_HEADERS" file untouched,
            // and any exception is swallowed silently.
            sp.edit().clear().apply();
        } catch (Exception e) {

        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    public static Boolean getSharePreContacts(Context mContext, String name) {

        SharedPreferences sp = mContext.getSharedPreferences(TUYU_SETTINGS, 0);
        return sp.getBoolean(name, false);
    }

    public static Boolean getSharePreSession(Context mContext, String name) {
        SharedPreferences sp = mContext.getSharedPreferences(TUYU_SETTINGS, 0);
        Boolean i = sp.getBoolean(name, false);
        return i;
    }

    public static void putSharePreContact(Context mContext, String name, Boolean v) {
        SharedPreferences sp = mContext.getSharedPreferences(TUYU_SETTINGS, 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(name, v);
        editor.commit();
    }

    public static void putSharePreSession(Context mContext, String name, Boolean v) {
        SharedPreferences sp = mContext.getSharedPreferences(TUYU_SETTINGS, 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(name, v);
        editor.commit();
    }


    ///////////////////////////////////////////////////////////////////////////////////////
    /***
     * 保存访问头
     */
    public static void putResquestHeaders(Context mContext, String field, String value) {
        // Headers live in their own file, so clearSharePre does not erase them.
        SharedPreferences sp = mContext.getSharedPreferences("RESQUEST_HEADERS", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(field, value);
        editor.commit();
    }

    public static String getResquestHeaders(Context mContext, String field) {
        SharedPreferences sp = mContext.getSharedPreferences("RESQUEST_HEADERS", 0);
        String header = sp.getString(field, "");
        return header;
    }
}
