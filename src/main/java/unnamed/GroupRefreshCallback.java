/*
 * Pull-to-refresh for either group list: it resets the chosen fragment's pageNumber to 1 and
 * reloads. The group fragment is checked first.
 */
package unnamed;

import com.alvetia.travel.activity.xmpp.ActivityGroupFragment;
import com.alvetia.travel.activity.xmpp.GroupFragment;

/** 活动群 / 酒店圈群组列表下拉刷新: 从第一页重新载入 */
public class GroupRefreshCallback implements LoaderCallback {
    private ActivityGroupFragment activityFragment;
    private GroupFragment groupFragment;

    public GroupRefreshCallback(ActivityGroupFragment fragment) {
        this.activityFragment = fragment;
    }

    public GroupRefreshCallback(GroupFragment fragment) {
        this.groupFragment = fragment;
    }

    @Override
    public void onLoad() {
        if (groupFragment != null) {
            // Reset before loadGroups so the reload starts at the first page instead of the next
            // one.
            groupFragment.pageNumber = 1;
            groupFragment.loadGroups();
            return;
        }
        activityFragment.pageNumber = 1;
        activityFragment.loadGroups();
    }
}
