/*
 * Returns DateUtils.getCurrentTime's string unchanged.
 */
package unnamed;

/**
 * 同 DateUtils 的当前时间.
 */
public class TimeUtil {

    public static String getCurrentTime() {
        return DateUtils.getCurrentTime();
    }
}
