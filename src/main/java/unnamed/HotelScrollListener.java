/*
 * Shows the fragment's back-to-top view once the list is scrolled past its first rows.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.alvetia.travel.activity.near.NearHotelFragment;

/**
 * 滑过第一屏后显示回到顶部按钮
 */
public class HotelScrollListener implements AbsListView.OnScrollListener {
    private final NearHotelFragment fragment;

    public HotelScrollListener(NearHotelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Runs on every scroll callback: the button shows when the first visible item is 3 or
        // more, and hides at 0, 1 or 2.
        fragment.backToTopView.setVisibility(firstVisibleItem > 2 ? View.VISIBLE : View.GONE);
    }
}
