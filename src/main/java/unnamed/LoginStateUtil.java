/*
 * Static login-flow flags plus the app keys for the two third-party logins. All state sits in
 * static fields, so it lasts only while the process runs and is never saved.
 */
package unnamed;

/**
 * 登录过程的状态 (本次运行内) 和第三方登录的 appId/密钥.
 */
public class LoginStateUtil {
    private static final String WEIXIN_APP_ID = "wx0000000000000000";
    private static final String WEIXIN_APP_SECRET = "00000000000000000000000000000000";
    private static final String QQ_APP_ID = "1100000000";
    private static final String QQ_APP_KEY = "0000000000000000";

    private static boolean loggedIn;
    private static boolean returnAfterLogin;   // 从需要登录的操作进入登录页: 登录后回到原处
    private static boolean loginCaller;
    private static boolean weixinLogin;
    private static boolean loggingIn;
    private static boolean loginPending;
    private static boolean mainActivityRunning;

    public static void setLoginState(boolean state) {
        loggedIn = state;
    }

    /** BaseActivity.toLogin 设置: 登录成功后结束登录页, 回到调用的页面. */
    public static void setReturnAfterLogin(boolean returnAfter) {
        returnAfterLogin = returnAfter;
        // Both flags are assigned only here and always together, so hasLoginCaller and
        // needReturnAfterLogin always return the same value.
        loginCaller = returnAfter;
    }

    public static boolean needReturnAfterLogin() {
        return returnAfterLogin;
    }

    public static boolean hasLoginCaller() {
        return loginCaller;
    }

    public static boolean isWeixinLogin() {
        return weixinLogin;
    }

    public static void setWeixinLogin(boolean weixin) {
        weixinLogin = weixin;
    }

    public static boolean isLoggingIn() {
        return loggingIn;
    }

    /**
     * Only this class holds the flag; it holds a value and enforces no order between setLoggingIn
     * and isLoginPending.
     */
    public static void setLoggingIn(boolean logging) {
        loggingIn = logging;
    }

    public static boolean isLoginPending() {
        return loginPending;
    }

    /** 微信已同意授权, 授权 code 还没交给服务器登录 */
    public static void setLoginPending(boolean pending) {
        loginPending = pending;
    }

    public static boolean isMainActivityRunning() {
        return mainActivityRunning;
    }

    /**
     * getWeixinAppId and getPrimaryKey return the same constant. The primary pair is the Weixin id
     * and secret, and the secondary pair is the QQ id and key.
     */
    public static String getWeixinAppId() {
        return WEIXIN_APP_ID;
    }

    public static String getPrimaryKey() {
        return WEIXIN_APP_ID;
    }

    public static String getPrimaryValue() {
        return WEIXIN_APP_SECRET;
    }

    public static String getSecondaryKey() {
        return QQ_APP_ID;
    }

    public static String getSecondaryValue() {
        return QQ_APP_KEY;
    }
}
