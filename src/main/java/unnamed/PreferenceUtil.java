/*
 * Stores and reads the current location and user id as strings in one private SharedPreferences
 * file. saveLocation writes all seven fields in a single edit, and getString or get reads them
 * back one key at a time, giving an empty string for any key never saved.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alvetia.travel.application.AlvetiaApplication;

/**
 * 当前位置 (经纬度, 城市, 地址) 的保存和读取; 没有时为 "".
 */
public class PreferenceUtil {

    /**
     * Looked up from the application singleton on every call, so callers pass no Context and every
     * method here shares this one file.
     */
    private static SharedPreferences prefs() {
        return AlvetiaApplication.getInstance().getSharedPreferences("location_prefs", Context.MODE_PRIVATE);
    }

    /**
     * A missing key yields the empty string rather than null, so callers test the result with
     * isNotEmpty.
     */
    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static String get(String key) {
        return getString(key);
    }

    /**
     * apply() writes to disk in the background, but getString sees the new value at once.
     */
    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * Both null and "" give false; any string of length one or more gives true.
     */
    public static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }

    public static boolean isValid(String s) {
        return isNotEmpty(s);
    }

    /**
     * All seven values go through one editor and one apply, so a reader sees either the old set or
     * the new set as a whole.
     */
    public static void saveLocation(String userId, String latitude, String longitude, String city, String address,
                                    String district, String province) {
        prefs().edit()
                .putString("user_id", userId)
                .putString("latitude", latitude)
                .putString("longitude", longitude)
                .putString("city", city)
                .putString("address", address)
                .putString("district", district)
                .putString("province", province)
                .apply();
    }
}
