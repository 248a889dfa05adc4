/*
 * Back button on the comment list screen. It closes the bar's keyboard first and then finishes the
 * activity.
 */
package unnamed;

import android.view.View;

import com.alvetia.travel.activity.dynamic.DynamicCommentActivity;

/**
 * 返回
 */
public class LeftButtonClickListener implements View.OnClickListener {
    private final DynamicCommentActivity activity;

    public LeftButtonClickListener(DynamicCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.keyBoardBar.hideKeyboard();
        activity.finishActivity();
    }
}
