/*
 * Runs after the soft keyboard opens: it updates the face button's visibility on the bar, then
 * reports the keyboard state with the given height and the face button if a listener is set.
 */
package unnamed;

import com.lantavel.DynamicCommentKeyBoardBar;

/**
 * 软键盘弹出后显示表情和发送按钮, 并通知键盘状态
 */
public class SoftKeyboardPopRunnable implements Runnable {
    private final DynamicCommentKeyBoardBar bar;
    private final int height;

    public SoftKeyboardPopRunnable(DynamicCommentKeyBoardBar bar, int height) {
        this.bar = bar;
        this.height = height;
    }

    @Override
    public void run() {
        bar.updateFaceVisibility();
        if (bar.listener != null) {
            bar.listener.onKeyboardStateChanged(bar.getKeyboardState(), height, bar.faceButton);
        }
    }
}
