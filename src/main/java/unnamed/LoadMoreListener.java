package unnamed;

import com.alvetia.travel.activity.xmpp.PushMsgActivity;
import com.alvetia.travel.view.LoadMoreListView;

/** 通知列表滑到底: 载入下一页 */
public class LoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
    private final PushMsgActivity activity;

    public LoadMoreListener(PushMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        PushMsgActivity.setPageOffset(activity, activity.pushItems.size());
        activity.new LoadPushMsgThread().start();
    }
}
