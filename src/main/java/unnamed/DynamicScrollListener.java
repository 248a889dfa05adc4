/*
 * Closes the nearby feed's publish menu when the user starts dragging the list.
 */
package unnamed;

import android.widget.AbsListView;
import com.alvetia.travel.activity.near.NearDynamicFragment;

/**
 * 附近动态滚动时收起发布菜单
 */
public class DynamicScrollListener implements AbsListView.OnScrollListener {
    private final NearDynamicFragment fragment;

    public DynamicScrollListener(NearDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the touch-scroll state triggers this; idle and fling states do not, and a menu that
        // is already closed is left alone.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL && fragment.actionMenu.isOpened()) {
            fragment.actionMenu.close(true);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
