package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.alvetia.travel.activity.dynamic.DynamicCommentActivity;

/**
 * 触摸列表时收起键盘
 */
public class ListTouchListener implements View.OnTouchListener {
    private final DynamicCommentActivity activity;

    public ListTouchListener(DynamicCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.keyBoardBar.hideKeyboard();
        }
        return false;
    }
}
