/*
 * Requests more participants when the list reaches its end, calling loadData with activity.page
 * left unchanged, unlike the refresh handler, which sets it to 1.
 */
package unnamed;

import com.alvetia.travel.activity.mine.activity.PartakeUserActivity;
import com.alvetia.travel.view.LoadMoreListView;

/**
 * 下一页
 */
public class PartakeUserLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
    private final PartakeUserActivity activity;

    public PartakeUserLoadMoreListener(PartakeUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadData();
    }
}
