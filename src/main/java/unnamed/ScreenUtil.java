/*
 * Returns two fifths of the display height, e.g. 1920 pixels gives 768.
 */
package unnamed;

import android.app.Activity;

/** 软键盘的高度: 没量到时按屏幕高度的五分之二 */
public class ScreenUtil {

    public static int getKeyboardHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels * 2 / 5;
    }
}
