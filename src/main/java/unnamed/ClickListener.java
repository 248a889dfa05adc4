package unnamed;

import android.content.Intent;
import android.view.View;

import com.alvetia.travel.activity.xmpp.ChattingActivity;

/** 聊天页面: 返回; 成员栏的 "更多" 打开群成员 */
public class ClickListener implements View.OnClickListener {
    private final ChattingActivity activity;

    public ClickListener(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == ChattingActivity.getMoreButton(activity)) {
            activity.startActivity(new Intent().setClassName(activity, "com.alvetia.travel.activity.xmpp.GroupMemberActivity")
                    .putExtra("GROUP_ID", activity.to));
        } else {
            activity.onBackPressed();
        }
    }
}
