/*
 * Static helpers used across the app: checks for phone numbers and SMS codes that show a toast on
 * bad input, the network state, URL encoding, formatting of city names, distances and star signs,
 * screen width, opening a user's profile, and icons beside text. Several methods are plain aliases
 * that only forward to another helper with the same arguments.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.alvetia.travel.activity.xmpp.UserBusinessProfileAtivity;
import com.alvetia.travel.model.FriendModel;
import com.alvetia.travel.model.UserInfoModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 手机号/验证码检查, 网络状态, 城市名, 距离, 星座, 文字旁的图标.
 */
public class CommonUtils {
    /**
     * Thirteen entries, with Capricorn at both ends, so a date after the cutoff in December can
     * use index 12 without wrapping around.
     */
    private static final String[] CONSTELLATIONS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    /**
     * Cutoff day for each month, from January at index 0. A day before the cutoff belongs to the
     * sign at the month's index; a day on or after it belongs to the next sign.
     */
    private static final int[] CONSTELLATION_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /** 手机号: 11 位数字, 以 1 开头; 不对时提示. */
    public static boolean checkMobile(Context context, String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.show(context, "请输入手机号");
            return false;
        }
        // Example: "13812345678" passes; "2381234567" fails because it starts with 2 and has only
        // 10 digits.
        if (!mobile.matches("1\\d{10}")) {
            ToastUtil.show(context, "请输入正确的手机号");
            return false;
        }
        return true;
    }

    public static boolean checkPhone(Context context, String mobile) {
        return checkMobile(context, mobile);
    }

    /** 短信验证码: 4 到 6 位数字; 不对时提示. */
    public static boolean checkCode(Context context, String code) {
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show(context, "请输入验证码");
            return false;
        }
        // Example: "1234" and "123456" pass; "123" and "12a4" fail.
        if (!code.matches("\\d{4,6}")) {
            ToastUtil.show(context, "请输入正确的验证码");
            return false;
        }
        return true;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network both count as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String encode(String s) {
        try {
            // null is encoded as the empty string, so callers always get a string back.
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this branch returns the raw text only in theory.
            return s;
        }
    }

    public static String urlEncode(String s) {
        return encode(s);
    }

    /** 城市名去掉末尾的"市". */
    public static String formatCity(String city) {
        if (TextUtils.isEmpty(city)) return "";
        // Example: "上海市" becomes "上海"; a name without that ending is returned unchanged, and null
        // or empty becomes "".
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    public static String normalize(String city) {
        return formatCity(city);
    }

    /** 距离 (米): 1000 米以内显示米, 以上显示公里. */
    public static String formatDistance(double meters) {
        // The cast truncates: 999.9 gives "999m", while 1500 gives "1.5km".
        if (meters < 1000) return (int) meters + "m";
        return String.format("%.1fkm", meters / 1000);
    }

    public static String getConstellation(int month, int day) {
        // The month is 1-based. Example: month 1, day 15 is before the cutoff of 20 and gives
        // index 0, 摩羯座; day 25 gives index 1, 水瓶座; month 12, day 25 gives index 12, 摩羯座 again. A
        // month outside 1 to 12 throws ArrayIndexOutOfBoundsException.
        return day < CONSTELLATION_DAYS[month - 1] ? CONSTELLATIONS[month - 1] : CONSTELLATIONS[month];
    }

    /** 缩略图的地址: 服务器不另生成缩略图, 用原图. */
    public static String getThumbnailUrl(int width, int height, String url) {
        return url;
    }

    public static int getWidthPixels(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /** 用户主页: 取他的资料, 打开用户资料页 (可发消息) */
    public static void openUserDetail(final Context context, String userId) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("uid", userId);
        // The profile screen opens only after the user info request returns; a bad reply shows the
        // server message, or empty text if the reply did not parse.
        HttpRequester.getInstance(context).request(ApiUrls.USER_INFO, params, new ResponseCallback() {
            @Override
            public void onResponse(String response) {
                UserInfoModel info = new JsonParser().parse(response, UserInfoModel.class);
                if (info == null || info.getResultCode() != 1000 || info.getData() == null) {
                    ToastUtil.show(context, info == null ? "" : info.getMessage());
                    return;
                }
                FriendModel.DataEntity user = new FriendModel.DataEntity();
                // The user id in the reply is text and is turned into an int for the friend object
                // that the profile screen receives.
                user.setUserID(Integer.parseInt(info.getData().getUserID()));
                user.setAccount(info.getData().getAccount());
                user.setNickName(info.getData().getNickName());
                user.setAvatar(info.getData().getAvatar());
                user.setSignature(info.getData().getSignature());
                // The profile screen gets both the account, under userId, and the full user
                // object.
                context.startActivity(new Intent(context, UserBusinessProfileAtivity.class)
                        .putExtra("userId", user.getAccount()).putExtra("user", user));
            }
        });
    }

    public static void openUserCenter(Context context, String userId) {
        openUserDetail(context, userId);
    }

    /** 文字四周的图标 (资源 id, 0 = 无). */
    public static void setDrawables(TextView view, int left, int top, int right, int bottom) {
        // Resource ids are used, and each drawable keeps its own size; 0 leaves that side without
        // an icon.
        view.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public static void setCompoundDrawables(TextView view, int left, int top, int right, int bottom) {
        setDrawables(view, left, top, right, bottom);
    }

    public static void setCompoundDrawable(TextView view, int left, int top, int right, int bottom) {
        setDrawables(view, left, top, right, bottom);
    }

    public static void setDrawable(TextView view, int left, int top, int right, int bottom) {
        setDrawables(view, left, top, right, bottom);
    }

    /**
     * Despite the name, this sets all four sides exactly like setDrawables, and so does
     * setDrawableTop.
     */
    public static void setDrawableLeft(TextView view, int left, int top, int right, int bottom) {
        setDrawables(view, left, top, right, bottom);
    }

    public static void setDrawableTop(TextView view, int left, int top, int right, int bottom) {
        setDrawables(view, left, top, right, bottom);
    }
}
