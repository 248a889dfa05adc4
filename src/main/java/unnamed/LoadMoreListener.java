package unnamed;

import com.alvetia.travel.activity.hotel.MoreHotelActivity;
import com.alvetia.travel.view.LoadMoreListView;

/**
 * 更多酒店滑到底, 加载下一页
 */
public class LoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
    private MoreHotelActivity moreHotelActivity;

    public LoadMoreListener(MoreHotelActivity activity) {
        this.moreHotelActivity = activity;
    }

    @Override
    public void onLoadMore() {
        if (!MoreHotelActivity.isLoading(moreHotelActivity)) {
            MoreHotelActivity.setLoading(moreHotelActivity, true);
            MoreHotelActivity.requestHotelPage(moreHotelActivity);
        }
    }
}
