/*
 * Handles a tap on a push item by logging its title. No screen is opened, and positions outside
 * pushItems are ignored.
 */
package unnamed;

import com.alvetia.travel.activity.xmpp.PushActivity;

/** 点一条系统/活动消息: 消息本身就是全部内容, 只记日志 */
public class AdapterListener {
    private final PushActivity activity;

    public AdapterListener(PushActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(int position) {
        if (position >= 0 && position < activity.pushItems.size()) {
            ToastUtil.log("push item " + activity.pushItems.get(position).getMsgTitle());
        }
    }
}
