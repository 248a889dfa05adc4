/*
 * Treats null, empty, or the literal text "null" as a null string.
 */
package com.dalsanex.arocklite.utils;

/**
 * 字符串比较工具类
 **/

public class LYStringUtil {

    public static boolean isNULL(String mString) {
        if (mString == null || mString.length() == 0 || mString.equals("null"))
            return true;
        else
            return false;
    }
}
