/*
 * At the end of the list, asks the screen for more members. Unlike the refresh callback, it leaves
 * pageNumber untouched.
 */
package unnamed;

import com.alvetia.travel.activity.xmpp.GroupMemberActivity;
import com.alvetia.travel.view.LoadMoreListView;

/** 滑到底: 下一页成员 */
public class MemberLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
    private final GroupMemberActivity activity;

    public MemberLoadMoreListener(GroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.requestMembers();
    }
}
