/*
 * Static helper that reads the display width from the activity's resources and keeps no state.
 */
package com.photoselector.util;

import android.app.Activity;

public class CommonUtils {

    /** 屏幕宽度 (px) */
    public static int getWidthPixels(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
