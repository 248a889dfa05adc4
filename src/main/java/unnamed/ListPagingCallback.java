/*
 * Pull-to-refresh on the more-hotels screen. It sets the page index back to 1, resets the list's
 * load-more state and requests the hotel page again.
 */
package unnamed;

import com.alvetia.travel.activity.hotel.MoreHotelActivity;

/**
 * 更多酒店下拉刷新: 重新加载第一页
 */
public class ListPagingCallback implements LoaderCallback {
    private final MoreHotelActivity activity;

    public ListPagingCallback(MoreHotelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        // The page goes back to 1 before requestHotelPage runs, so the first page is fetched.
        MoreHotelActivity.setPageIndex(activity, 1);
        MoreHotelActivity.getListView(activity).resetLoadMore();
        MoreHotelActivity.requestHotelPage(activity);
    }
}
