/*
 * Resets pageNumber to 1 before requesting, so a pull-to-refresh starts again from the first page.
 */
package unnamed;

import com.alvetia.travel.activity.xmpp.GroupMemberActivity;

/** 下拉刷新: 从第一页重新载入成员 */
public class MemberRefreshCallback implements LoaderCallback {
    private final GroupMemberActivity activity;

    public MemberRefreshCallback(GroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.pageNumber = 1;
        activity.requestMembers();
    }
}
