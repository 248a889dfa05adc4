/*
 * Forwards the load-more event to loadGroups on the fragment the constructor set. The group
 * fragment is checked first, and the activity fragment is used only when it is null. Page state
 * stays in each fragment.
 */
package unnamed;

import com.alvetia.travel.activity.xmpp.ActivityGroupFragment;
import com.alvetia.travel.activity.xmpp.GroupFragment;
import com.alvetia.travel.view.LoadMoreListView;

/** 活动群 / 酒店圈群组列表滑到底: 下一页 */
public class GroupLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
    private ActivityGroupFragment activityFragment;
    private GroupFragment groupFragment;

    public GroupLoadMoreListener(ActivityGroupFragment fragment) {
        this.activityFragment = fragment;
    }

    public GroupLoadMoreListener(GroupFragment fragment) {
        this.groupFragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (groupFragment != null) groupFragment.loadGroups();
        else activityFragment.loadGroups();
    }
}
