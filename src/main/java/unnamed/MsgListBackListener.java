/*
 * Back click on the message list returns to the main page and closes the list.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.alvetia.travel.activity.MainActivity;
import com.alvetia.travel.activity.xmpp.MsgListActivity;

/** 消息列表页返回: 回到主页 */
public class MsgListBackListener implements View.OnClickListener {
    private final MsgListActivity activity;

    public MsgListBackListener(MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings back an existing MainActivity and removes the
        // activities above it, instead of stacking a new instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
