/*
 * Event reporting helpers that write one info log line of the form "event key=value"; trackEvent
 * and track both forward to onEvent, and the context argument is not read.
 */
package unnamed;

import android.content.Context;

/**
 * 事件统计 (替身: 只记日志).
 */
public class EventTracker {

    public static void onEvent(Context context, String event, String key, String value) {
        ToastUtil.logInfo("统计事件: " + event + " " + key + "=" + value);
    }

    public static void trackEvent(Context context, String event, String key, String value) {
        onEvent(context, event, key, value);
    }

    public static void track(Context context, String event, String key, String value) {
        onEvent(context, event, key, value);
    }
}
