package unnamed;

/**
 * 密码的字符检查.
 */
public class StringChecker {

    /** 含有中文. */
    public static boolean hasInvalidChar(String s) {
        return s.matches(".*[\\u4e00-\\u9fa5].*");
    }

    /** 含有可见 ASCII 以外的字符 (空格, 全角字符, 表情等). */
    public static boolean hasUnsupportedChar(String s) {
        return !s.matches("[\\x21-\\x7e]*");
    }
}
