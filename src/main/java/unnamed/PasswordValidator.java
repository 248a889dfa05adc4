package unnamed;

/**
 * 密码太简单的检查
 */
public class PasswordValidator {

    /** 全是数字 */
    public static boolean isAllDigits(String password) {
        return password.matches("\\d+");
    }
}
