package unnamed;

import com.alvetia.travel.activity.hotel.MoreHotelActivity;
import com.alvetia.travel.activity.mine.BlackListActivity;
import com.alvetia.travel.view.LoadMoreListView;

/**
 * 列表滑到底, 加载下一页 (更多酒店; 黑名单)
 */
public class LoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
    private MoreHotelActivity moreHotelActivity;
    private BlackListActivity blackListActivity;

    public LoadMoreListener(MoreHotelActivity activity) {
        this.moreHotelActivity = activity;
    }

    public LoadMoreListener(BlackListActivity activity) {
        this.blackListActivity = activity;
    }

    @Override
    public void onLoadMore() {
        if (blackListActivity != null) {
            blackListActivity.httpClient.request(blackListActivity.buildRequestUrl(), blackListActivity.requestCallback);
        } else if (!MoreHotelActivity.isLoading(moreHotelActivity)) {
            MoreHotelActivity.setLoading(moreHotelActivity, true);
            MoreHotelActivity.requestHotelPage(moreHotelActivity);
        }
    }
}
