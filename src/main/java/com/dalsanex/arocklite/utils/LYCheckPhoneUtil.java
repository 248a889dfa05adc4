/*
 * Checks whether a string is an 11-digit mobile number that starts with 1 followed by 3, 5, 7 or
 * 8; for example, "13812345678" passes.
 */
package com.dalsanex.arocklite.utils;

public class LYCheckPhoneUtil {
    public static boolean isMobileNO(String mobiles) {
        String telRegex = "[1][3578]\\d{9}";
        if (isEmpty(mobiles)) return false;
        else return mobiles.matches(telRegex);
    }

    private static boolean isEmpty(String str){
        if(str == null || str.equals("null") || str.length() == 0)
            return true;
        else
            return false;
    }


}
