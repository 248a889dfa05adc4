package unnamed;

import com.alvetia.travel.activity.near.NearHotelFragment;

/**
 * 附近酒店下拉刷新: 重新加载第一页
 */
public class LoadMoreCallback implements LoaderCallback {
    private NearHotelFragment nearHotelFragment;

    public LoadMoreCallback(NearHotelFragment fragment) {
        this.nearHotelFragment = fragment;
    }

    @Override
    public void onLoad() {
        nearHotelFragment.pageIndex = 1;
        nearHotelFragment.hasMore = true;
        nearHotelFragment.listView.enableLoadMore();
        nearHotelFragment.requestHotelList();
    }
}
