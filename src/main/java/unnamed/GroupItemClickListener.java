package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.alvetia.travel.activity.xmpp.ActivityGroupFragment;

/** 点一个活动群: 先报名活动, 成功后打开群聊 */
public class GroupItemClickListener implements AdapterView.OnItemClickListener {
    private final ActivityGroupFragment activityFragment;

    public GroupItemClickListener(ActivityGroupFragment fragment) {
        this.activityFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= activityFragment.groupList.size()) return;
        activityFragment.selectedPosition = position;
        activityFragment.sendJoinRequest(Integer.parseInt(activityFragment.groupList.get(position).getJID().split("_")[1]));
    }
}
