package unnamed;

/**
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
        }
        return same || up || down;
    }
}
