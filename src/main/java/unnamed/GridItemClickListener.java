package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvetia.travel.activity.xmpp.GroupSettingActivity;

/** 群成员格: 最后的 "+" 选联系人邀请 (结果码 100), 其他是成员 */
public class GridItemClickListener implements AdapterView.OnItemClickListener {
    private final GroupSettingActivity activity;

    public GridItemClickListener(GroupSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getAdapter().getItem(position) == null) {
            activity.startActivityForResult(new Intent().setClassName(activity, "com.alvetia.travel.activity.xmpp.ContactActivity")
                    .putExtra("GROUP_ID", GroupSettingActivity.getGroupId(activity)), 100);
        }
    }
}
