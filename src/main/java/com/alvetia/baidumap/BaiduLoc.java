/*
 * Holds the latest location fix in static fields shared across the process, with one setter and
 * one lazy getter per value. Each getter treats its field's default as unset. In that case it
 * reads the same-named key from the application's shared-preferences helper and caches it in
 * memory. Setters change only the in-memory value and write nothing to preferences, so the stored
 * copy serves purely as a fallback source. toShowString builds a multi-line dump straight from the
 * fields.
 */
package com.alvetia.baidumap;

import android.text.TextUtils;

import com.alvetia.travel.application.TripApplication;

public class BaiduLoc {

    /**
     * 最新定位时间
     * String
     */
    private static String time;

    /**
     * 错误码
     * int
     */
    private static int errorCode;

    /**
     * 纬度
     * double
     */
    private static double latitude;

    /**
     * 经度
     * double
     */
    private static double lontitude;

    /**
     * 定位精确度，单位是米。
     * double
     */
    private static double radius;

    /**
     * 省份
     * String
     */
    private static String province;

    /**
     * 城市
     * String
     */
    private static String city;


    /**
     * 区县
     * String
     */
    private static String district;

    /**
     * 具体地址信息
     * String
     */
    private static String location;


    /**
     * Any value at or below zero, including a negative latitude, counts as unset; while the stored
     * string stays empty the field remains 0 and every call reads preferences again.
     */
    public static double getLatitude() {
        if (latitude<=0){
            String value = TripApplication.getInstance().getSharedPreferencesHelper().getStringValue("latitude");
            if (!TextUtils.isEmpty(value)){
                // Parses the stored text, so "31.23" becomes 31.23 and is cached; text that is not
                // a number makes Double.valueOf throw NumberFormatException.
                latitude = Double.valueOf(value);
            }
        }
        return latitude;
    }

    public static void setLatitude(double latitude) {
        BaiduLoc.latitude = latitude;
    }

    public static double getLontitude() {
        // Same rule as latitude: at or below zero triggers a read of the "lontitude" key, so a
        // negative longitude is also reloaded on every call.
        if (lontitude<=0){
            String value = TripApplication.getInstance().getSharedPreferencesHelper().getStringValue("lontitude");
            if (!TextUtils.isEmpty(value)){
                lontitude = Double.valueOf(value);
            }
        }
        return lontitude;
    }

    public static void setLontitude(double lontitude) {
        BaiduLoc.lontitude = lontitude;
    }

    public static double getRadius() {
        if (radius<=0){
            String value = TripApplication.getInstance().getSharedPreferencesHelper().getStringValue("radius");
            if (!TextUtils.isEmpty(value)){
                radius = Double.valueOf(value);
            }
        }
        return radius;
    }

    public static void setRadius(double radius) {
        BaiduLoc.radius = radius;
    }

    /**
     * A null or empty time triggers the lookup and whatever the helper returns is cached; if that
     * is empty too, the next call asks again.
     */
    public static String getTime() {
        if (TextUtils.isEmpty(time)){
            time = TripApplication.getInstance().getSharedPreferencesHelper().getStringValue("time");
        }
        return time;
    }

    public static void setTime(String time) {
        BaiduLoc.time = time;
    }

    public static String getProvince() {
        if (TextUtils.isEmpty(province)){
            province = TripApplication.getInstance().getSharedPreferencesHelper().getStringValue("province");
        }
        return province;
    }

    public static void setProvince(String province) {
        BaiduLoc.province = province;
    }

    public static String getCity() {
        if (TextUtils.isEmpty(city)){
            city=TripApplication.getInstance().getSharedPreferencesHelper().getStringValue("city");

        }
        return city;
    }

    public static void setCity(String city) {
        BaiduLoc.city = city;
    }

    public static String getDistrict() {
        if (TextUtils.isEmpty(district)){
            district =TripApplication.getInstance().getSharedPreferencesHelper().getStringValue("district");
        }
        return district;
    }

    public static void setDistrict(String district) {
        BaiduLoc.district = district;
    }

    public static String getLocation() {
        if (TextUtils.isEmpty(location)){
            location =TripApplication.getInstance().getSharedPreferencesHelper().getStringValue("location");
        }
        return location;
    }

    public static void setLocation(String location) {
        BaiduLoc.location = location;
    }

    /**
     * Zero counts as unset here, so a stored code is read whenever the in-memory code is 0, and a
     * stored 0 keeps triggering that read on each call.
     */
    public static int getErrorCode() {
        if (errorCode ==0) {
            errorCode =TripApplication.getInstance().getSharedPreferencesHelper().getIntegerValue("errorCode");
        }
        return errorCode;
    }

    public static void setErrorCode(int errorCode) {
        BaiduLoc.errorCode = errorCode;
    }


    /**
     * Reads the fields directly rather than through the getters, so anything not yet set or loaded
     * prints as its default (null or 0.0). Each value sits on its own line, time and location are
     * single-quoted, and a backslash follows the closing brace.
     */
    public static String toShowString() {
        String x = "BaiduLoc{" +
                "\ntime='" + time + '\'' +
                "\nerrorCode=" + errorCode +
                "\nlatitude=" + latitude +
                "\nlontitude=" + lontitude +
                "\nradius=" + radius +
                "\nprovince=" + province +
                "\ncity=" + city +
                "\ndistrict=" + district +
                "\nlocation='" + location + '\'' +
                "\n}"+'\\';
        return x;
    }
}
