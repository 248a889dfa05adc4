/*
 * Opens the profile screen of the chat's other party. The target class is named by string, and the
 * activity's to field is passed as userId.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.alvetia.travel.activity.xmpp.ChattingActivity;

/** 单聊右上角: 对方的资料 */
public class MemberClickListener implements View.OnClickListener {
    private final ChattingActivity activity;

    public MemberClickListener(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent().setClassName(activity, "com.alvetia.travel.activity.xmpp.UserBusinessProfileAtivity")
                .putExtra("userId", activity.to));
    }
}
