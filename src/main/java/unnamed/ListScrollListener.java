/*
 * Hides the comment bar's keyboard as soon as the user starts dragging the comment list.
 */
package unnamed;

import android.widget.AbsListView;

import com.alvetia.travel.activity.dynamic.DynamicCommentActivity;

/**
 * 滑动列表时收起键盘
 */
public class ListScrollListener implements AbsListView.OnScrollListener {
    private final DynamicCommentActivity activity;

    public ListScrollListener(DynamicCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the finger-drag state hides the keyboard. A smooth scroll started by code reports
        // the fling state and leaves the keyboard alone.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            activity.keyBoardBar.hideKeyboard();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
