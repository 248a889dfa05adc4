/*
 * A bottom bar that tracks in mKeyboardState whether the soft keyboard and its extension panel are
 * shown. It detects the keyboard on each layout pass by comparing the window's visible frame with
 * the decor view's height. It then calls the empty hooks onSoftKeyboardPop and
 * onSoftKeyboardClose, which subclasses override. Showing and hiding the panel update the same
 * state.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 能感知软键盘弹出/收起的底部栏: 状态 100 = 都没有显示, 102 = 只显示底部扩展栏, 103 = 软键盘和扩展栏.
 */
public class KeyBoardBar extends RelativeLayout {
    public static final int KEYBOARD_STATE_NONE = 100, KEYBOARD_STATE_FUNC = 102, KEYBOARD_STATE_BOTH = 103;

    protected Context mContext;
    protected int mKeyboardState = KEYBOARD_STATE_NONE;
    private View autoView;
    private int softHeight;

    public KeyBoardBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public void setAutoHeightLayoutView(View view) {
        autoView = view;
    }

    public void showAutoView() {
        if (autoView != null) {
            autoView.setVisibility(VISIBLE);
        }
        // Showing the panel from NONE gives FUNC; from any other state it gives BOTH.
        mKeyboardState = mKeyboardState == KEYBOARD_STATE_NONE ? KEYBOARD_STATE_FUNC : KEYBOARD_STATE_BOTH;
    }

    public void hideAutoView() {
        if (autoView != null) {
            autoView.setVisibility(GONE);
        }
        // Hiding the panel always resets the state to NONE, even while the keyboard is up.
        mKeyboardState = KEYBOARD_STATE_NONE;
    }

    /** 收起软键盘和扩展栏 */
    public void hideKeyboard() {
        KeyBoardUtil.hideSoftInput(this);
        hideAutoView();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // An Activity is needed to reach the window, so in any other context the keyboard is never
        // detected.
        if (!(mContext instanceof Activity)) {
            return;
        }
        Rect visible = new Rect();
        View root = ((Activity) mContext).getWindow().getDecorView();
        root.getWindowVisibleDisplayFrame(visible);
        int height = root.getHeight() - visible.bottom;
        // The keyboard counts as open when more than a quarter of the window is covered at the
        // bottom. For example, with a 2000 px root and the visible bottom at 1200, 800 > 500, so
        // it pops. softHeight works as a flag, so the hook fires only once per opening.
        if (height > root.getHeight() / 4 && softHeight == 0) {
            softHeight = height;
            mKeyboardState = KEYBOARD_STATE_BOTH;
            onSoftKeyboardPop(height);
        } else if (height <= root.getHeight() / 4 && softHeight > 0) {
            softHeight = 0;
            if (autoView == null || autoView.getVisibility() != VISIBLE) {
                mKeyboardState = KEYBOARD_STATE_NONE;
            } else {
                mKeyboardState = KEYBOARD_STATE_FUNC;
            }
            onSoftKeyboardClose(height);
        }
    }

    public void onSoftKeyboardPop(int height) {
    }

    public void onSoftKeyboardClose(int height) {
    }

    public void onSoftKeyboardHeightChanged(int height) {
    }
}
