/*
 * On a retry click, calls requestMembers again and leaves pageNumber as it was.
 */
package unnamed;

import android.view.View;

import com.alvetia.travel.activity.xmpp.GroupMemberActivity;

/** 加载失败后重试 */
public class MemberRetryListener implements View.OnClickListener {
    private final GroupMemberActivity activity;

    public MemberRetryListener(GroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestMembers();
    }
}
