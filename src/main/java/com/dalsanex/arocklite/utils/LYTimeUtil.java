/*
 * Static helpers that convert between epoch milliseconds and "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss"
 * text, in the default time zone and locale. They also count days and build display labels:
 * weekday, zodiac sign, and relative or short times. All parsing goes through one helper that
 * returns 0 for malformed text, so bad input becomes the epoch rather than an error. Each call
 * creates its own SimpleDateFormat, so no formatter is shared between threads.
 */
package com.dalsanex.arocklite.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期/时间工具: 日期 "yyyy-MM-dd", 时间 "yyyy-MM-dd HH:mm:ss"
 */
public class LYTimeUtil {
    private static final long DAY = 24 * 3600 * 1000L;
    private static final String DATE = "yyyy-MM-dd";
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static LYTimeUtil instance;

    public static synchronized LYTimeUtil getInstance() {
        if (instance == null) instance = new LYTimeUtil();
        return instance;
    }

    /**
     * Returns 0L on a ParseException. Parsing is lenient, so an out-of-range day, such as February
     * 30, rolls into the next month.
     */
    private static Long parse(String pattern, String value) {
        try {
            return new SimpleDateFormat(pattern).parse(value).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    public static String ConverToString(Long time) {
        return format(DATE, time);
    }

    public static String ConverTimeToString(Long time) {
        return format(TIME, time);
    }

    public static Long StringToConver(String date) {
        return parse(DATE, date);
    }

    public static Long StringToConverTime(String time) {
        return parse(TIME, time);
    }

    public static String getCurrentTime() {
        return format(TIME, System.currentTimeMillis());
    }

    /** 两个日期相隔的天数 (入住到离店) */
    public static int dayBetween(String beginDate, String endDate) {
        // Subtracts the two parsed midnights, divides by 24 h and truncates. Check-in on the 1st
        // and check-out on the 4th of a month give 3. An end before the begin gives a negative
        // result, and a malformed date counts as the epoch.
        return (int) ((StringToConver(endDate) - StringToConver(beginDate)) / DAY);
    }

    public static int getDayNum(String beginDate, String endDate) {
        return dayBetween(beginDate, endDate);
    }

    /** 从所给时间到现在的天数 (时间在将来时为负) */
    public static int daysBetween(String time) {
        // Whole days, truncated: a time 47 hours ago gives 1.
        return (int) ((System.currentTimeMillis() - StringToConverTime(time)) / DAY);
    }

    /** "yyyy-MM-dd" -> "MM月dd日" */
    public static String getMD(String date) {
        // A malformed date parses as 0, so it shows the epoch's month and day in local time.
        return format("MM月dd日", StringToConver(date));
    }

    public static String getWeek2(String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(StringToConver(date));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes the
        // seven-character string: Sunday gives "周日".
        return "周" + "日一二三四五六".charAt(calendar.get(Calendar.DAY_OF_WEEK) - 1);
    }

    /** 生日 "yyyy-MM-dd" 的星座 */
    public static String getStarSeat(String birthday) {
        if (birthday == null || birthday.length() < 10) return "";
        // Month and day are read by position, so the string must be a zero-padded "yyyy-MM-dd".
        // Non-digits there throw NumberFormatException.
        int month = Integer.parseInt(birthday.substring(5, 7));
        int day = Integer.parseInt(birthday.substring(8, 10));
        String[] seats = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        int[] edges = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // edges[m-1] is the first day of the next sign in month m. seats has 13 entries, so late
        // December wraps to Capricorn again. Trace: month 3, day 20 → 20 < 21 → seats[2], 双鱼座. Day
        // 21 instead gives seats[3], 白羊座.
        return day < edges[month - 1] ? seats[month - 1] : seats[month];
    }

    /** 距今多久: 刚刚, n分钟前, n小时前, n天前 */
    public static String getTime(long time) {
        // Counts whole minutes, truncated: 59 gives "59分钟前", 90 gives "1小时前", and 1500 gives
        // "1天前". A future time gives a negative count, which shows as "刚刚".
        long minutes = (System.currentTimeMillis() - time) / 60000;
        if (minutes < 1) return "刚刚";
        if (minutes < 60) return minutes + "分钟前";
        if (minutes < 24 * 60) return minutes / 60 + "小时前";
        return minutes / (24 * 60) + "天前";
    }

    /** 会话列表的时间: 今天只显示时分, 否则月日 */
    public static String parseTime(long time) {
        // "Today" means the same local calendar day, checked by comparing the formatted
        // "yyyy-MM-dd" strings.
        boolean today = format(DATE, time).equals(format(DATE, System.currentTimeMillis()));
        return format(today ? "HH:mm" : "MM-dd", time);
    }

    /** 聊天里的时间: 今天只显示时分, 否则月日时分 */
    public static String parseTimeChat(long time) {
        boolean today = format(DATE, time).equals(format(DATE, System.currentTimeMillis()));
        return format(today ? "HH:mm" : "MM-dd HH:mm", time);
    }

    /**
     * Both times are truncated to whole minutes since the epoch. 60000 and 119999 match, but
     * 119999 and 120000 don't. A null argument throws when it is unboxed.
     */
    public boolean isSameMinuteOfMillis(Long time1, Long time2) {
        return time1 / 60000 == time2 / 60000;
    }
}
