/*
 * Connects the emoticon pages to the bar's text field and toolbar. Picking a face inserts it at
 * the cursor, delete removes the character before it, and swiping pages moves the toolbar
 * selection to match.
 */
package unnamed;

import com.lantavel.DynamicCommentKeyBoardBar;
import com.lantavel.view.EmoticonsPageView;

/**
 * 点表情插入到光标处, 点删除删掉光标前的字符
 */
public class KeyBoardBarPageViewListener implements EmoticonsPageView.IViewListener {
    private final DynamicCommentKeyBoardBar bar;

    public KeyBoardBarPageViewListener(DynamicCommentKeyBoardBar bar) {
        this.bar = bar;
    }

    @Override
    public void onEmoticonClick(String emoticon) {
        // getSelectionStart returns -1 when the field has no selection, so it is clamped to 0 and
        // the face is inserted at the start.
        int start = Math.max(bar.chatEditText.getSelectionStart(), 0);
        bar.chatEditText.getText().insert(start, emoticon);
    }

    @Override
    public void onDelete() {
        bar.deleteLastChar();
    }

    @Override
    public void onPageSelected(int position) {
        bar.toolBarView.setToolBtnSelect(position);
    }
}
