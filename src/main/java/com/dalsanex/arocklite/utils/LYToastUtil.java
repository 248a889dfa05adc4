/*
 * Thin wrappers that show a toast of the given text for LENGTH_SHORT or LENGTH_LONG. Call them
 * from a thread that can show toasts.
 */
package com.dalsanex.arocklite.utils;

import android.content.Context;
import android.widget.Toast;

public class LYToastUtil {
    public static void showShortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
