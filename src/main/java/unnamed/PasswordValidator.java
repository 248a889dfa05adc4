package unnamed;

/**
<<<<<<< HEAD
 * 新密码的检查
 */
public class PasswordValidator {

    /** 含有中文等非 ASCII 可见字符 */
    public static boolean hasIllegalChar(String password) {
        for (char c : password.toCharArray()) {
            if (c < 0x21 || c > 0x7e) return true;
        }
        return false;
    }

    /** 过于简单: 同一个字符, 或者连续递增/递减的数字 (如 123456, 987654) */
    public static boolean isSimpleSequence(String password) {
        boolean same = true, up = true, down = true;
        for (int i = 1; i < password.length(); i++) {
            char a = password.charAt(i - 1), b = password.charAt(i);
            same &= a == b;
            up &= Character.isDigit(a) && b == a + 1;
            down &= Character.isDigit(a) && b == a - 1;
=======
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
        return password.matches("\\d+");
    }

    /** 过于简单: 全是同一个字符, 或连续递增/递减 (如 123456, abcdef, 654321). */
    public static boolean isSimpleSequence(String password) {
        boolean same = true, up = true, down = true;
        for (int i = 1; i < password.length(); i++) {
            int d = password.charAt(i) - password.charAt(i - 1);
            same &= d == 0;
            up &= d == 1;
            down &= d == -1;
>>>>>>> foundation
        }
        return same || up || down;
    }
}
