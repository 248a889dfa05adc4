/*
 * Parses and formats times, using "yyyy-MM-dd HH:mm:ss" as the server format; formatTime turns a
 * timestamp into a relative label. Several methods are aliases of getCurrentTime or formatTime.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间: 服务器和本地都用 "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtils {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static Date now() {
        return new Date();
    }

    /** 只保留 pattern 里有的部分 (如 "yyyy" 得到当年 1 月 1 日). */
    public static Date format(Date date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            // Formatting and then parsing again drops every field the pattern lacks; if the
            // formatted text cannot be read back, the input date is returned unchanged.
            return sdf.parse(sdf.format(date));
        } catch (ParseException e) {
            return date;
        }
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date());
    }

    public static String getNowTime() {
        return getCurrentTime();
    }

    public static String currentTime() {
        return getCurrentTime();
    }

    public static long getNowMillis() {
        return System.currentTimeMillis();
    }

    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** 发表时间: 刚刚, x分钟前, x小时前, 今年的 "MM-dd HH:mm", 更早的 "yyyy-MM-dd". */
    public static String formatTime(String time) {
        Date date = parse(time);
        if (date == null) return time;
        // Whole minutes, rounded down: 30 seconds gives 0 and "刚刚", and a time in the future also
        // gives "刚刚".
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) return "刚刚";
        if (minutes < 60) return minutes + "分钟前";
        // Example: 90 minutes gives 90 / 60 = 1, "1小时前"; from 1440 minutes the absolute date
        // formats apply.
        if (minutes < 24 * 60) return minutes / 60 + "小时前";
        String year = new SimpleDateFormat("yyyy", Locale.CHINA).format(date);
        boolean thisYear = year.equals(new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date()));
        return new SimpleDateFormat(thisYear ? "MM-dd HH:mm" : "yyyy-MM-dd", Locale.CHINA).format(date);
    }

    public static String formatCreateTime(String time) {
        return formatTime(time);
    }

    /** 活动时间: "MM月dd日 HH:mm". */
    public static String formatActivityTime(String time) {
        Date date = parse(time);
        return date == null ? time : new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(date);
    }

    private static Date parse(String time) {
        if (time == null) return null;
        try {
            // Replacing 'T' with a space also accepts ISO-style text. SimpleDateFormat.parse reads
            // from the start and ignores trailing characters such as fractions of a second. Text
            // that cannot be read gives null, and the callers then return the input unchanged.
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time.replace('T', ' '));
        } catch (ParseException e) {
            return null;
        }
    }
}
