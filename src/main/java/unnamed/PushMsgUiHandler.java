/*
 * Runs on the main looper to finish a push list load. It always ends the pull-to-refresh and
 * load-more states, and for message 0 it also puts the activity's current pushItems into the
 * adapter and redraws.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alvetia.travel.activity.xmpp.PushMsgActivity;

/** 通知列表: 0 显示一页, 1 没有更多 */
public class PushMsgUiHandler extends Handler {
    private final PushMsgActivity activity;

    public PushMsgUiHandler(PushMsgActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        PushMsgActivity.getRefreshLayout(activity).refreshComplete();
        PushMsgActivity.getListView(activity).finishLoad(true);
        // Any other code, such as 1, only ends the loading indicators and leaves the shown rows
        // unchanged.
        if (msg.what == 0) {
            PushMsgActivity.getAdapter(activity).setData(activity.pushItems);
            PushMsgActivity.getAdapter(activity).notifyDataSetChanged();
        }
    }
}
