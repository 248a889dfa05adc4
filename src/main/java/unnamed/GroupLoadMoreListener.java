package unnamed;

import com.alvetia.travel.activity.xmpp.ActivityGroupFragment;
import com.alvetia.travel.view.LoadMoreListView;

/** 活动群列表滑到底: 下一页 */
public class GroupLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
    private final ActivityGroupFragment activityFragment;

    public GroupLoadMoreListener(ActivityGroupFragment fragment) {
        this.activityFragment = fragment;
    }

    @Override
    public void onLoadMore() {
        activityFragment.loadGroups();
    }
}
