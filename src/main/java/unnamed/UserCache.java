/*
 * Stores and reads per-account strings in the user_cache preferences under account_key; for
 * example, account a1 with key avatar uses a1_avatar. get returns an empty string when nothing is
 * saved.
 */
package unnamed;

import android.content.Context;

import com.alvetia.travel.application.AlvetiaApplication;

/**
 * 按账号缓存的用户资料 (如头像地址)
 */
public class UserCache {

    public static void save(String key, String value, String account) {
        AlvetiaApplication.getInstance().getSharedPreferences("user_cache", Context.MODE_PRIVATE).edit()
                .putString(account + "_" + key, value).apply();
    }

    public static String get(String key, String account) {
        return AlvetiaApplication.getInstance().getSharedPreferences("user_cache", Context.MODE_PRIVATE)
                .getString(account + "_" + key, "");
    }
}
