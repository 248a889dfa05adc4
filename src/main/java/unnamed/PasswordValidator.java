/*
 * Static password checks: illegal characters through StringChecker, digits only, and simple
 * sequences.
 */
package unnamed;

/**
 * 密码规则.
 */
public class PasswordValidator {

    public static boolean containsChinese(String password) {
        return StringChecker.hasInvalidChar(password);
    }

    public static boolean hasIllegalChar(String password) {
        return containsChinese(password);
    }

    public static boolean isAllDigits(String password) {
        // The regex must cover the whole string with at least one digit, so "" gives false.
        return password.matches("\\d+");
    }

    /** 过于简单: 全是同一个字符, 或连续递增/递减 (如 123456, abcdef, 654321). */
    public static boolean isSimpleSequence(String password) {
        // Each step compares neighbouring chars: "1357" has steps of 2, so all three flags turn
        // false. Strings of 0 or 1 chars skip the loop and count as simple.
        boolean same = true, up = true, down = true;
        for (int i = 1; i < password.length(); i++) {
            int d = password.charAt(i) - password.charAt(i - 1);
            same &= d == 0;
            up &= d == 1;
            down &= d == -1;
        }
        return same || up || down;
    }
}
