/*
 * Wraps SharedPreferences in one of two files: a shared file named preference_store, or a
 * per-account file named preference_store_ plus the account. Each factory call creates a new
 * wrapper over the application context. forAccount and get are aliases of the account getInstance.
 * Writes use apply, so they reach disk asynchronously but later reads see them at once.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的键值存储 (推送设备号等); 按账号分开的一份存真心话次数等.
 */
public class PreferenceStore {
    private final SharedPreferences prefs;

    private PreferenceStore(Context context, String name) {
        // Using the application context keeps the wrapper from holding on to an activity.
        prefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance(Context context) {
        return new PreferenceStore(context, "preference_store");
    }

    public static PreferenceStore getInstance(Context context, String account) {
        return new PreferenceStore(context, "preference_store_" + account);
    }

    public static PreferenceStore forAccount(Context context, String account) {
        return getInstance(context, account);
    }

    public static PreferenceStore get(Context context, String account) {
        return getInstance(context, account);
    }

    public String getString(String key) {
        // A missing key reads as an empty string, and a missing int as 0, so an absent value looks
        // the same as a stored empty or zero one.
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * The true-words count is a plain int stored under the caller's key.
     */
    public int getTrueWordsCount(String key) {
        return getInt(key);
    }

    public void setTrueWordsCount(String key, int count) {
        put(key, count);
    }
}
