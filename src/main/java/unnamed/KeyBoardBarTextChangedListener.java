/*
 * Enables the bar's send button only while the input field holds text.
 */
package unnamed;

import android.text.TextUtils;

import com.lantavel.DynamicCommentKeyBoardBar;
import com.lantavel.view.EmoticonsEditText;

/**
 * 有文字时才能发送
 */
public class KeyBoardBarTextChangedListener implements EmoticonsEditText.OnTextChangedInterface {
    private final DynamicCommentKeyBoardBar bar;

    public KeyBoardBarTextChangedListener(DynamicCommentKeyBoardBar bar) {
        this.bar = bar;
    }

    @Override
    public void onTextChanged(CharSequence text) {
        // isEmpty is true for both null and zero-length text, so clearing the field disables
        // sending.
        bar.sendText.setEnabled(!TextUtils.isEmpty(text));
    }
}
