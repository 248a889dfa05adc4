/*
 * Scroll listener for the focus list that invalidates all visible rows once scrolling settles to
 * idle, so they are redrawn only then; the per-scroll callback does nothing.
 */
package unnamed;

import android.widget.AbsListView;

import com.alvetia.travel.activity.mine.FocusActivity;

/**
 * 粉丝 / 关注列表滚动: 停下时刷新可见的行 (滚动中不重绘头像)
 */
public class FocusScrollListener implements AbsListView.OnScrollListener {

    public FocusScrollListener(FocusActivity activity) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            view.invalidateViews();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
