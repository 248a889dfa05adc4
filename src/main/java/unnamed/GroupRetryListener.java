/*
 * Retry button for the group fragment: it calls loadGroups again and leaves the fragment's paging
 * state unchanged.
 */
package unnamed;

import android.view.View;

import com.alvetia.travel.activity.xmpp.GroupFragment;

/** 群组列表第一页载入失败: 重试 */
public class GroupRetryListener implements View.OnClickListener {
    private final GroupFragment fragment;

    public GroupRetryListener(GroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadGroups();
    }
}
