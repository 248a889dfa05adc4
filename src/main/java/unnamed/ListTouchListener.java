/*
 * Touch listener shared by three screens. On the first touch of a gesture, it closes the
 * nearby-dynamics floating menu if that menu is open, or hides the keyboard on the comment list.
 * When it is built for the message list, both fields stay null and the listener does nothing.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.alvetia.travel.activity.dynamic.DynamicCommentActivity;
import com.alvetia.travel.activity.near.NearDynamicFragment;
import com.alvetia.travel.activity.xmpp.MsgListFragment;

/**
 * 触摸列表时收起键盘 (会话列表没有键盘, 不处理); 附近动态: 收起发布菜单
 */
public class ListTouchListener implements View.OnTouchListener {
    private DynamicCommentActivity activity;
    private NearDynamicFragment nearDynamic;

    public ListTouchListener(DynamicCommentActivity activity) {
        this.activity = activity;
    }

    public ListTouchListener(MsgListFragment fragment) {
    }

    public ListTouchListener(NearDynamicFragment fragment) {
        this.nearDynamic = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Checking ACTION_DOWN makes it act once per gesture rather than on every move event.
        if (nearDynamic != null && event.getAction() == MotionEvent.ACTION_DOWN && nearDynamic.actionMenu.isOpened()) {
            nearDynamic.actionMenu.close(true);
        }
        if (activity != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.keyBoardBar.hideKeyboard();
        }
        // Returning false lets the list still scroll and handle item clicks.
        return false;
    }
}
