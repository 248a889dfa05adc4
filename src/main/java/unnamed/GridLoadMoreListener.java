/*
 * Forwards the people grid's load-more event to the fragment's requestData. This class keeps no
 * page state, so the fragment decides which page is fetched.
 */
package unnamed;

import com.alvetia.travel.activity.near.GridNearPeopleFragment;
import com.alvetia.travel.view.LoadMoreListView;

/**
 * 网格滑到底, 加载下一页
 */
public class GridLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
    private final GridNearPeopleFragment fragment;

    public GridLoadMoreListener(GridNearPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.requestData();
    }
}
