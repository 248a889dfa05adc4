/*
 * Static helpers that open and close the soft keyboard through InputMethodManager. showEmoticons
 * hides the keyboard of whichever view currently has focus, so the emoticon panel can take its
 * place.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘的打开和关闭
 */
public class KeyBoardUtil {

    /** 显示表情页时收起软键盘 */
    public static void showEmoticons(Context context) {
        // A non-Activity context, or an activity with no focused view, has no view to hide the
        // keyboard from, so nothing happens.
        if (context instanceof android.app.Activity && ((android.app.Activity) context).getCurrentFocus() != null) {
            hideSoftInput(((android.app.Activity) context).getCurrentFocus());
        }
    }

    public static void showSoftInput(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 asks for the keyboard with neither SHOW_IMPLICIT nor SHOW_FORCED.
        imm.showSoftInput(editText, 0);
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding works by window token, so any view in the same window can be passed, not only the
        // edit field.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
