/*
 * Recounts unread messages from the database for the stored account whenever the base activity
 * reports a change, and shows the result as a badge on tab 2.
 */
package unnamed;

import com.alvetia.travel.activity.MainActivity;
import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.base.BaseActivity;

/**
 * 主页: 会话有变化时更新消息 tab (2) 的未读角标
 */
public class MsgCountCallback implements BaseActivity.MsgCountUpdateListener {
    private MainActivity mainActivity;

    public MsgCountCallback(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onMsgCountUpdate() {
        int count = UnreadCountUtil.getUnreadCount(AlvetiaApplication.getInstance().getDatabase(), UserPrefs.getString("account"));
        if (count >= 1) {
            // Counts above 99 show as "99+", so 150 shows "99+" and 7 shows "7"; 0 hides the
            // badge.
            mainActivity.setTabBadge(2, count > 99 ? "99+" : String.valueOf(count));
        } else {
            mainActivity.hideTabBadge(2);
        }
    }
}
