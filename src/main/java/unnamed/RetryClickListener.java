package unnamed;

import android.view.View;

import com.alvetia.travel.activity.xmpp.GroupSettingActivity;

/** 加载失败后重试 */
public class RetryClickListener implements View.OnClickListener {
    private final GroupSettingActivity activity;

    public RetryClickListener(GroupSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GroupSettingActivity.reloadGroupDetail(activity);
    }
}
