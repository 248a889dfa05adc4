/*
 * One listener class for two kinds of list. Built with DynamicListFragment, it acts as an
 * AbsListView listener; built with ChattingActivity, it acts as a RecyclerView listener. Each
 * callback checks its own owner field, so events of the other kind do nothing or go to the base
 * RecyclerView listener.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;

import com.alvetia.travel.activity.dynamic.DynamicListFragment;
import com.alvetia.travel.activity.xmpp.ChattingActivity;

/**
 * 动态列表滚动时收起键盘; 滑动聊天列表时收起键盘和面板
 */
public class ScrollListener extends RecyclerView.OnScrollListener implements AbsListView.OnScrollListener {
    private DynamicListFragment fragment;
    private ChattingActivity activity;

    public ScrollListener(DynamicListFragment fragment) {
        this.fragment = fragment;
    }

    public ScrollListener(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (fragment != null) {
            // Only the start of a finger drag hides the keyboard; the getActivity check skips a
            // fragment that is no longer attached.
            if (scrollState == SCROLL_STATE_TOUCH_SCROLL && fragment.getActivity() != null) {
                DisplayUtils.hideKeyboard(view, fragment.getActivity());
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (activity != null) {
            // Only a user drag hides the keyboard bar; settling and idle states leave it alone.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                ChattingActivity.getKeyBoardBar(activity).hideKeyboard();
            }
        } else {
            super.onScrollStateChanged(recyclerView, newState);
        }
    }
}
