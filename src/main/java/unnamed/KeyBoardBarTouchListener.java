/*
 * On touch, switches the bar's input field into its editable state if it is not focused yet.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.lantavel.DynamicCommentKeyBoardBar;

/**
 * 点输入框时让它可编辑
 */
public class KeyBoardBarTouchListener implements View.OnTouchListener {
    private final DynamicCommentKeyBoardBar bar;

    public KeyBoardBarTouchListener(DynamicCommentKeyBoardBar bar) {
        this.bar = bar;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only an unfocused field is switched, so touches while already typing add nothing.
        if (!bar.chatEditText.isFocused()) {
            bar.setEditableState(true);
        }
        // Returning false leaves the touch unconsumed, so the EditText still places the cursor and
        // takes focus as usual.
        return false;
    }
}
