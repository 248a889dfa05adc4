/*
 * Static helpers for pixel conversion, screen size, hiding the soft keyboard, debouncing clicks,
 * and reading build, device and saved location values. Several methods are plain aliases of
 * another (dp2px, dpToPx, screenWidth, hideSoftInput, getArea), so a change to the base method
 * changes them too.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alvetia.travel.BuildConfig;

/**
 * 屏幕尺寸, 键盘, 设备信息, 当前位置的省市区.
 */
public class DisplayUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 1.5 is
        // 15.5, which gives 16 rather than 15.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // A fresh metrics object is filled from the default display on each call; nothing is
        // cached between calls.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int screenWidth(Activity activity) {
        return getScreenWidth(activity);
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static void hideKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when the input service or the view is missing; flag 0 requests no special
        // hide behavior.
        if (imm != null && view != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(View view, Context context) {
        hideKeyboard(view, context);
    }

    /** 防止连点: 点过之后一秒内不能再点. */
    public static void setDelayClick(final View view, Context context) {
        // The view is disabled at once and re-enabled one second later by a runnable posted on the
        // same view.
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 1000);
    }

    public static String getVersionName(Context context) {
        // The context is not used; this and the channel come from the build configuration.
        return BuildConfig.VERSION_NAME;
    }

    public static String getDeviceType() {
        return "Android";
    }

    public static String getChannel(Context context) {
        return BuildConfig.FLAVOR;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getMobileType() {
        return Build.MODEL;
    }

    public static String getProvince() {
        // Province, city and district are read from preferences under these keys, so they reflect
        // whatever was saved there last.
        return PreferenceUtil.getString("province");
    }

    public static String getCity() {
        return PreferenceUtil.getString("city");
    }

    public static String getRegion() {
        return PreferenceUtil.getString("district");
    }

    public static String getArea() {
        return getRegion();
    }
}
