/*
 * When the emoticon edit field changes size, as when the soft keyboard opens or closes, this posts
 * a ShowPageRunnable to the bar.
 */
package unnamed;

import com.lantavel.DynamicCommentKeyBoardBar;
import com.lantavel.view.EmoticonsEditText;

/**
 * 输入框尺寸变化 (软键盘) 时通知键盘状态
 */
public class KeyBoardBarSizeChangedListener implements EmoticonsEditText.OnSizeChangedListener {
    private final DynamicCommentKeyBoardBar bar;

    public KeyBoardBarSizeChangedListener(DynamicCommentKeyBoardBar bar) {
        this.bar = bar;
    }

    @Override
    public void onSizeChanged() {
        // post queues the runnable on the bar's UI thread, so it runs after this size callback
        // returns rather than during it.
        bar.post(new ShowPageRunnable(bar));
    }
}
