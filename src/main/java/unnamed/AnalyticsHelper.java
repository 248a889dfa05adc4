/*
 * Records sign-in and exit events by writing log lines through ToastUtil.logInfo. setUserId logs
 * the same line as signIn, and onKillProcess does not use its context.
 */
package unnamed;

import android.content.Context;

/**
 * 统计 (替身: 只记日志).
 */
public class AnalyticsHelper {

    public static void signIn(String userId) {
        ToastUtil.logInfo("统计: 登录 " + userId);
    }

    public static void setUserId(String userId) {
        signIn(userId);
    }

    public static void signInWithProvider(String provider, String userId) {
        ToastUtil.logInfo("统计: 登录 " + provider + " " + userId);
    }

    public static void onKillProcess(Context context) {
        ToastUtil.logInfo("统计: 退出应用");
    }
}
