/*
 * Main-thread handler for the system and activity message list. Message 0 shows the activity's
 * current pushItems, and any other code closes the refresh header.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alvetia.travel.activity.xmpp.PushActivity;

/** 系统/活动消息列表: 0 显示, 1 刷新结束 */
public class PushUiHandler extends Handler {
    private final PushActivity activity;

    public PushUiHandler(PushActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            PushActivity.getAdapter(activity).setData(activity.pushItems);
            PushActivity.getAdapter(activity).notifyDataSetChanged();
        } else {
            PushActivity.getRefreshLayout(activity).refreshComplete();
        }
    }
}
