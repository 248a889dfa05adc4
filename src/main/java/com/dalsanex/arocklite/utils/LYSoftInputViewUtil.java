package com.dalsanex.arocklite.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Static helpers only.
 */
public class LYSoftInputViewUtil {
    /** 收起软键盘 */
    public static void hideSoftInputView(Context context) {
        // The context must be an Activity; any other Context throws ClassCastException.
        View focus = ((Activity) context).getCurrentFocus();
        // With no focused view there is nothing to hide and nothing happens.
        if (focus != null) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
