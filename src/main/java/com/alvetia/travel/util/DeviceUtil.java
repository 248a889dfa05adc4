/*
 * Small helpers for screen width, dp-to-pixel conversion, distance text and the app's version. An
 * instance reads the width through the context it holds; the static methods take a context on each
 * call.
 */
package com.alvetia.travel.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * 设备与显示: 版本, 屏宽, dp 换算, 距离文字
 */
public class DeviceUtil {
    private final Context context;

    public DeviceUtil(Context context) {
        this.context = context;
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWidthPixels(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, int dip) {
        // Adding 0.5 before truncation rounds to nearest: 10 dp at density 1.5 is 15 px, and 3 dp
        // gives 4.5 + 0.5, truncated to 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 米 -> "500m" / "1.2km" */
    public static String getDistance(int meters) {
        // 1234 m gives 1.2km; %.1f follows the default locale, so the decimal separator can
        // differ.
        return meters < 1000 ? meters + "m" : String.format("%.1fkm", meters / 1000.0);
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            // When the lookup throws, an empty PackageInfo comes back, so the version code reads 0
            // and the name null instead of an exception.
            return new PackageInfo();
        }
    }

    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }
}
