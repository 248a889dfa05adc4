/*
 * Opens the group settings for the current chat, passing the chat target and the static room type.
 * The request code 10004 lets the chat tell this result apart.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.alvetia.travel.activity.xmpp.ChattingActivity;

/** 群聊右上角: 群设置 (退群后聊天也关闭) */
public class GroupSettingClickListener implements View.OnClickListener {
    private final ChattingActivity activity;

    public GroupSettingClickListener(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity is named by a class-name string, so renaming it breaks this call at
        // runtime, not at compile time.
        activity.startActivityForResult(new Intent().setClassName(activity, "com.alvetia.travel.activity.xmpp.GroupSettingActivity")
                .putExtra("to", activity.to).putExtra("roomType", ChattingActivity.roomType), 10004);
    }
}
