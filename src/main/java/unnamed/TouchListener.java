/*
 * On any touch of the chat list, hides the keyboard bar's keyboard. It returns false, so the list
 * still handles the touch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.alvetia.travel.activity.xmpp.ChattingActivity;

/** 点聊天列表时收起键盘和面板 */
public class TouchListener implements View.OnTouchListener {
    private final ChattingActivity activity;

    public TouchListener(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ChattingActivity.getKeyBoardBar(activity).hideKeyboard();
        return false;
    }
}
