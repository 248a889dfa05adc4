package unnamed;

import com.alvetia.travel.activity.near.GridNearPeopleFragment;

/**
 * 下拉刷新: 重新加载第一页
 */
public class GridRefreshCallback implements LoaderCallback {
    private final GridNearPeopleFragment fragment;

    public GridRefreshCallback(GridNearPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoad() {
        // Reset before requestData so the request starts from the first page.
        fragment.pageIndex = 1;
        // Re-enabled so paging works again after the reload, whatever state an earlier page left
        // it in.
        fragment.listView.enableLoadMore();
        fragment.requestData();
    }
}
