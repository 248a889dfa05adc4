package unnamed;

import com.alvetia.travel.activity.dynamic.DynamicCommentActivity;
import com.alvetia.travel.activity.hotel.MoreHotelActivity;
import com.alvetia.travel.activity.mine.BlackListActivity;
import com.alvetia.travel.view.LoadMoreListView;

/**
 * 列表滑到底, 加载下一页 (更多酒店, 全部评论, 黑名单)
 */
public class LoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
    private MoreHotelActivity moreHotelActivity;
    private DynamicCommentActivity commentList;
    private BlackListActivity blackListActivity;

    public LoadMoreListener(MoreHotelActivity activity) {
        this.moreHotelActivity = activity;
    }

    public LoadMoreListener(DynamicCommentActivity activity) {
        commentList = activity;
    }

    public LoadMoreListener(BlackListActivity activity) {
        this.blackListActivity = activity;
    }

    @Override
    public void onLoadMore() {
        if (commentList != null) {
            commentList.requestComments();
        } else if (blackListActivity != null) {
            blackListActivity.httpClient.request(blackListActivity.buildRequestUrl(), blackListActivity.requestCallback);
        } else if (!MoreHotelActivity.isLoading(moreHotelActivity)) {
            MoreHotelActivity.setLoading(moreHotelActivity, true);
            MoreHotelActivity.requestHotelPage(moreHotelActivity);
        }
    }
}
