/*
 * Hides the soft keyboard when the watched input on the publishing screen loses focus, using the
 * activity as the context for the input service.
 */
package unnamed;

import android.view.View;

import com.alvetia.travel.activity.dynamic.CommunityPublishingActivity;

/**
 * 内容框失去焦点时收起键盘
 */
public class EditFocusListener implements View.OnFocusChangeListener {
    private final CommunityPublishingActivity activity;

    public EditFocusListener(CommunityPublishingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            DisplayUtils.hideKeyboard(v, activity);
        }
    }
}
