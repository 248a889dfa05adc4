/*
 * Bottom-of-list paging for six screens, plus loading older history in the feedback chat; each
 * constructor sets one field. onLoadMore checks the fields in a fixed order and calls that
 * screen's own request, which uses the paging values the screen already holds. onLoad always uses
 * the feedback screen.
 */
package unnamed;

import com.alvetia.travel.activity.dynamic.DynamicCommentActivity;
import com.alvetia.travel.activity.dynamic.DynamicListFragment;
import com.alvetia.travel.activity.hotel.MoreHotelActivity;
import com.alvetia.travel.activity.mine.BlackListActivity;
import com.alvetia.travel.activity.near.ActivityPlaceActivity;
import com.alvetia.travel.activity.xmpp.FeedBackChatActivity;
import com.alvetia.travel.activity.xmpp.PushMsgActivity;
import com.alvetia.travel.view.LoadMoreListView;

/**
 * 列表滑到底, 加载下一页 (更多酒店, 全部评论, 黑名单, 通知列表, 酒店圈, 活动地点); 意见反馈下拉: 载入更早的消息
 */
public class LoadMoreListener implements LoadMoreListView.OnLoadMoreListener, ScrollLoader.OnLoadListener {
    private MoreHotelActivity moreHotelActivity;
    private DynamicCommentActivity commentList;
    private BlackListActivity blackListActivity;
    private PushMsgActivity pushMsgActivity;
    private FeedBackChatActivity feedBackActivity;
    private DynamicListFragment dynamicListFragment;
    private ActivityPlaceActivity placeActivity;

    public LoadMoreListener(MoreHotelActivity activity) {
        this.moreHotelActivity = activity;
    }

    public LoadMoreListener(DynamicCommentActivity activity) {
        commentList = activity;
    }

    public LoadMoreListener(BlackListActivity activity) {
        this.blackListActivity = activity;
    }

    public LoadMoreListener(PushMsgActivity activity) {
        this.pushMsgActivity = activity;
    }

    public LoadMoreListener(FeedBackChatActivity activity) {
        this.feedBackActivity = activity;
    }

    public LoadMoreListener(DynamicListFragment fragment) {
        this.dynamicListFragment = fragment;
    }

    public LoadMoreListener(ActivityPlaceActivity activity) {
        this.placeActivity = activity;
    }

    @Override
    public void onLoad() {
        // This needs the feedback constructor. Each call starts a new HistoryLoadThread to read
        // older messages off the UI thread.
        feedBackActivity.new HistoryLoadThread().start();
    }

    @Override
    public void onLoadMore() {
        if (placeActivity != null) {
            placeActivity.requestData();
        } else if (dynamicListFragment != null) {
            dynamicListFragment.requestDynamics();
        } else if (pushMsgActivity != null) {
            // The next page starts at the number of notices already loaded; for example, 20 loaded
            // items give offset 20.
            PushMsgActivity.setPageOffset(pushMsgActivity, pushMsgActivity.pushItems.size());
            pushMsgActivity.new LoadPushMsgThread().start();
        } else if (commentList != null) {
            // pageIndex is not changed here, so the request uses whatever page value the activity
            // currently holds.
            commentList.requestComments();
        } else if (blackListActivity != null) {
            // The blacklist request is built from the activity's current URL state and goes to its
            // shared callback.
            blackListActivity.httpClient.request(blackListActivity.buildRequestUrl(), blackListActivity.requestCallback);
        } else if (!MoreHotelActivity.isLoading(moreHotelActivity)) {
            MoreHotelActivity.setLoading(moreHotelActivity, true);
            MoreHotelActivity.requestHotelPage(moreHotelActivity);
        }
    }
}
