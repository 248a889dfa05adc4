/*
 * Opens the profile of a tapped member, from either the group-member screen or the chat screen.
 * Each constructor sets one field and leaves the other null, and onItemClick tests memberActivity
 * first to pick the source list.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvetia.travel.activity.xmpp.ChattingActivity;
import com.alvetia.travel.activity.xmpp.GroupMemberActivity;
import com.alvetia.travel.model.ChatRoomMember;

/** 成员栏 (聊天页面) / 成员列表 (群成员页面): 点一个人看他的资料 */
public class MemberItemClickListener implements AdapterView.OnItemClickListener {
    private ChattingActivity activity;
    private GroupMemberActivity memberActivity;

    public MemberItemClickListener(ChattingActivity activity) {
        this.activity = activity;
    }

    public MemberItemClickListener(GroupMemberActivity activity) {
        this.memberActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (memberActivity != null) {
            // Positions at or past the list size are ignored; with 3 members, position 3 does
            // nothing.
            if (position < memberActivity.members.size()) {
                // Group members supply the id through getUserJID.
                memberActivity.startActivity(new Intent().setClassName(memberActivity,
                        "com.alvetia.travel.activity.xmpp.UserBusinessProfileAtivity")
                        .putExtra("userId", memberActivity.members.get(position).getUserJID()));
            }
        } else if (position < ChattingActivity.getRoomMembers(activity).size()) {
            ChatRoomMember.DataEntity member = (ChatRoomMember.DataEntity) ChattingActivity.getRoomMembers(activity).get(position);
            activity.startActivity(new Intent().setClassName(activity, "com.alvetia.travel.activity.xmpp.UserBusinessProfileAtivity")
                    .putExtra("userId", member.getUserID()));
        }
    }
}
