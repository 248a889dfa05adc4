/*
 * Handles taps in either group list, with the fragment chosen by the constructor. It records the
 * tapped position on the fragment, takes a numeric id from the group's jid, and asks the fragment
 * to fetch room info or send a join request.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.alvetia.travel.activity.xmpp.ActivityGroupFragment;
import com.alvetia.travel.activity.xmpp.GroupFragment;

/** 点一个活动群: 先报名活动, 成功后打开群聊; 点一个酒店圈群组: 先加入, 成功后打开群聊 */
public class GroupItemClickListener implements AdapterView.OnItemClickListener {
    private ActivityGroupFragment activityFragment;
    private GroupFragment groupFragment;

    public GroupItemClickListener(ActivityGroupFragment fragment) {
        this.activityFragment = fragment;
    }

    public GroupItemClickListener(GroupFragment fragment) {
        this.groupFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (groupFragment != null) {
            // Positions at or beyond the list size are ignored.
            if (position >= groupFragment.groups.size()) return;
            // The position is stored before the request so the fragment knows which group the
            // later response belongs to.
            groupFragment.position = position;
            // The id is the text between the first and second underscore: "room_42" gives 42. A
            // jid without an underscore followed by digits there makes this throw.
            groupFragment.fetchRoomInfo(Integer.parseInt(groupFragment.groups.get(position).getRoomJID().split("_")[1]));
            return;
        }
        if (position >= activityFragment.groupList.size()) return;
        activityFragment.selectedPosition = position;
        activityFragment.sendJoinRequest(Integer.parseInt(activityFragment.groupList.get(position).getJID().split("_")[1]));
    }
}
