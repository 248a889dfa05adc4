package unnamed;

import com.alvetia.travel.activity.dynamic.DynamicListFragment;
import com.alvetia.travel.activity.near.NearHotelFragment;

/**
 * 下拉刷新: 重新加载第一页 (附近酒店, 酒店圈)
 */
public class LoadMoreCallback implements LoaderCallback {
    private NearHotelFragment nearHotelFragment;
    private DynamicListFragment fragment;

    public LoadMoreCallback(NearHotelFragment fragment) {
        this.nearHotelFragment = fragment;
    }

    public LoadMoreCallback(DynamicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoad() {
        if (fragment != null) {
            fragment.setPageIndex(1);
            fragment.requestDynamics();
            return;
        }
        nearHotelFragment.pageIndex = 1;
        nearHotelFragment.hasMore = true;
        nearHotelFragment.listView.enableLoadMore();
        nearHotelFragment.requestHotelList();
    }
}
