package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvetia.travel.activity.xmpp.ChattingActivity;
import com.alvetia.travel.model.ChatRoomMember;

/** 成员栏: 点头像看那个人的资料 */
public class MemberItemClickListener implements AdapterView.OnItemClickListener {
    private final ChattingActivity activity;

    public MemberItemClickListener(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < ChattingActivity.getRoomMembers(activity).size()) {
            ChatRoomMember.DataEntity member = (ChatRoomMember.DataEntity) ChattingActivity.getRoomMembers(activity).get(position);
            activity.startActivity(new Intent().setClassName(activity, "com.alvetia.travel.activity.xmpp.UserBusinessProfileAtivity")
                    .putExtra("userId", member.getUserID()));
        }
    }
}
