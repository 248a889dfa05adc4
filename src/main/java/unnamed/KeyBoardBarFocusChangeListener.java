/*
 * Ties the comment bar's editable state to the focus of the view it watches: focused means
 * editable, and losing focus turns editing off.
 */
package unnamed;

import android.view.View;

import com.lantavel.DynamicCommentKeyBoardBar;

/**
 * 输入框失去焦点后不可编辑
 */
public class KeyBoardBarFocusChangeListener implements View.OnFocusChangeListener {
    private final DynamicCommentKeyBoardBar bar;

    public KeyBoardBarFocusChangeListener(DynamicCommentKeyBoardBar bar) {
        this.bar = bar;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        bar.setEditableState(hasFocus);
    }
}
