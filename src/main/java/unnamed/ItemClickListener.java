package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.alvetia.travel.activity.xmpp.PushMsgActivity;
import com.alvetia.travel.model.PushDataModel;

/** 点一条通知: 群邀请 (912) 先加入群再打开群聊; 活动邀请报名 */
public class ItemClickListener implements AdapterView.OnItemClickListener {
    private final PushMsgActivity activity;

    public ItemClickListener(PushMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= activity.pushItems.size()) return;
        PushDataModel.BodyEntity.CustomEntity item = activity.pushItems.get(position);
        PushMsgActivity.setSelectedIndex(activity, position);
        String related = item.getMsgRelatedID();
        if (TextUtils.isEmpty(related)) return;
        if (item.getMsgType() == 912) {
            PushMsgActivity.requestRoomInfoFor(activity, related.contains("_") ? related.split("_")[1] : related);
        } else {
            PushMsgActivity.setActivityId(activity, related);
            PushMsgActivity.submitActivityFor(activity, related);
        }
    }
}
