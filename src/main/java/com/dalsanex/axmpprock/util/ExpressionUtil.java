/*
 * Builds voice bubble text from a recording length, placing the icon marker left or right of it.
 */
package com.dalsanex.axmpprock.util;

public class ExpressionUtil {

    public static String makeVoiceMsg(String recording, boolean leftSide){
        String msg;
        if (leftSide)
            msg = "[icon/audio3_l.png]      " + recording + "''";
        else
            msg = recording + "''      [icon/audio3_r.png]";
        return msg;
    }

}
