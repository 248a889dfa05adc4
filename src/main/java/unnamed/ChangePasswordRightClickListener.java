/*
 * Title-bar "done" click; checking the input and submitting both happen in the activity's
 * validateAndSubmit.
 */
package unnamed;

import android.view.View;

import com.alvetia.travel.activity.mine.setting.ChangPasswordActivity;

/**
 * 修改密码页的 "完成"
 */
public class ChangePasswordRightClickListener implements View.OnClickListener {
    private ChangPasswordActivity activity;

    public ChangePasswordRightClickListener(ChangPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.validateAndSubmit();
    }
}
