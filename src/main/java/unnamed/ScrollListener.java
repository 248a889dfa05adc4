package unnamed;

import android.widget.AbsListView;

import com.alvetia.travel.activity.dynamic.DynamicListFragment;

/**
 * 列表滚动时收起键盘
 */
public class ScrollListener implements AbsListView.OnScrollListener {
    private final DynamicListFragment fragment;

    public ScrollListener(DynamicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL && fragment.getActivity() != null) {
            DisplayUtils.hideKeyboard(view, fragment.getActivity());
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
