/*
 * Reports the keyboard bar's current state to its listener, passing -1 as the height along with
 * the face button; it does nothing when no listener is set.
 */
package unnamed;

import com.lantavel.DynamicCommentKeyBoardBar;

/**
 * 通知键盘状态变化
 */
public class ShowPageRunnable implements Runnable {
    private final DynamicCommentKeyBoardBar bar;

    public ShowPageRunnable(DynamicCommentKeyBoardBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        if (bar.listener != null) {
            bar.listener.onKeyboardStateChanged(bar.getKeyboardState(), -1, bar.faceButton);
        }
    }
}
