package unnamed;

import android.view.View;

import com.alvetia.travel.activity.xmpp.ActivityGroupFragment;
import com.alvetia.travel.activity.xmpp.GroupSettingActivity;

/** 加载失败后重试 */
public class RetryClickListener implements View.OnClickListener {
    private GroupSettingActivity activity;
    private ActivityGroupFragment fragment;

    public RetryClickListener(GroupSettingActivity activity) {
        this.activity = activity;
    }

    public RetryClickListener(ActivityGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment != null) {
            fragment.loadGroups();
        } else {
            GroupSettingActivity.reloadGroupDetail(activity);
        }
    }
}
