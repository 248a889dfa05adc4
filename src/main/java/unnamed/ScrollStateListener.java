/*
 * Hides the soft keyboard for ActivityPlaceActivity when the user starts dragging the list;
 * onScroll is required by the interface and left empty.
 */
package unnamed;

import android.widget.AbsListView;

import com.alvetia.travel.activity.near.ActivityPlaceActivity;

/**
 * 活动地点列表滚动时收起键盘
 */
public class ScrollStateListener implements AbsListView.OnScrollListener {
    private final ActivityPlaceActivity activity;

    public ScrollStateListener(ActivityPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fling and idle states are ignored, so only a touch scroll hides the keyboard.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            DisplayUtils.hideKeyboard(view, activity);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
