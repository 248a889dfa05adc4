package unnamed;

import com.alvetia.travel.activity.xmpp.ActivityGroupFragment;

/** 活动群列表下拉刷新: 从第一页重新载入 */
public class GroupRefreshCallback implements LoaderCallback {
    private final ActivityGroupFragment activityFragment;

    public GroupRefreshCallback(ActivityGroupFragment fragment) {
        this.activityFragment = fragment;
    }

    @Override
    public void onLoad() {
        activityFragment.pageNumber = 1;
        activityFragment.loadGroups();
    }
}
