package unnamed;

import com.alvetia.travel.activity.xmpp.FeedBackChatActivity;
import com.alvetia.travel.activity.xmpp.PushMsgActivity;
import com.alvetia.travel.view.LoadMoreListView;

/** 通知列表滑到底: 载入下一页; 意见反馈下拉: 载入更早的消息 */
public class LoadMoreListener implements LoadMoreListView.OnLoadMoreListener, ScrollLoader.OnLoadListener {
    private PushMsgActivity activity;
    private FeedBackChatActivity feedBackActivity;

    public LoadMoreListener(PushMsgActivity activity) {
        this.activity = activity;
    }

    public LoadMoreListener(FeedBackChatActivity activity) {
        this.feedBackActivity = activity;
    }

    @Override
    public void onLoad() {
        feedBackActivity.new HistoryLoadThread().start();
    }

    @Override
    public void onLoadMore() {
        PushMsgActivity.setPageOffset(activity, activity.pushItems.size());
        activity.new LoadPushMsgThread().start();
    }
}
