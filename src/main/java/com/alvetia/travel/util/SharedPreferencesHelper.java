/*
 * Wraps one private preferences file per name with typed getters and setters. Getters return "",
 * 0, 0 or false for a missing key, and writes use apply, which updates memory at once and saves to
 * disk in the background. Each getInstance call builds a new wrapper over the application context,
 * so no activity is held.
 */
package com.alvetia.travel.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alvetia.travel.model.ServerKey;

/**
 * SharedPreferences 的包装: 按文件名 (ServerKey.USER_INFO, ServerKey.MESSAGE_REMIND ...) 取, 按键读写
 */
public class SharedPreferencesHelper {
    private final SharedPreferences preferences;

    private SharedPreferencesHelper(Context context, String name) {
        // Private mode: only this app can read the file.
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** 默认即登录用户的信息 (ServerKey.USER_INFO) */
    public static SharedPreferencesHelper getInstance(Context context) {
        return new SharedPreferencesHelper(context, ServerKey.USER_INFO);
    }

    public static SharedPreferencesHelper getInstance(Context context, String name) {
        return new SharedPreferencesHelper(context, name);
    }

    public String getStringValue(String key) {
        // A missing key reads as an empty string, so a stored empty value can only be told apart
        // through isContainsKey.
        return preferences.getString(key, "");
    }

    public void putStringValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int getIntegerValue(String key) {
        return preferences.getInt(key, 0);
    }

    public void putIntegerValue(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public long getLongValue(String key) {
        return preferences.getLong(key, 0);
    }

    public void putLongValue(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public boolean getBooleanValue(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBooleanValue(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean isContainsKey(String key) {
        return preferences.contains(key);
    }

    public void clearPreference() {
        // Removes every key in this one file only.
        preferences.edit().clear().apply();
    }
}
