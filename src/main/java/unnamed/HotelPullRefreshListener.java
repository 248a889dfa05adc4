/*
 * On pull-to-refresh, resets the activity's page index to 1 before requesting, so the list is
 * fetched again from its first page.
 */
package unnamed;

import com.alvetia.travel.activity.dynamic.NearByHotelListActivity;

/**
 * 下拉刷新: 从第一页重新加载
 */
public class HotelPullRefreshListener implements LoaderCallback {
    private final NearByHotelListActivity activity;

    public HotelPullRefreshListener(NearByHotelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.pageIndex = 1;
        activity.requestHotels();
    }
}
