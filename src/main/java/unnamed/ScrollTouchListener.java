/*
 * Touch listener that hides the DynamicDetailsActivity keyboard bar on finger down.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.alvetia.travel.activity.dynamic.DynamicDetailsActivity;

/**
 * 触摸内容区时收起键盘
 */
public class ScrollTouchListener implements View.OnTouchListener {
    private final DynamicDetailsActivity activity;

    public ScrollTouchListener(DynamicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.keyBoardBar.hideKeyboard();
        }
        // Returns false so the touch still reaches the view and scrolling and clicks work as
        // usual.
        return false;
    }
}
