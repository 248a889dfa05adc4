/*
 * Confirms leaving the profile editor. OK dismisses the activity's leave dialog and finishes the
 * editor; cancel uses the default dismiss.
 */
package unnamed;

import android.app.Dialog;

import com.alvetia.travel.activity.sign.UserEditActivity;

/**
 * 完善资料 "确定离开吗?": 确定 -> 离开
 */
public class ConfirmListener implements ConfirmDialog.Listener {
    private UserEditActivity userEditActivity;

    public ConfirmListener(UserEditActivity activity) {
        this.userEditActivity = activity;
    }

    @Override
    public void okClick(Dialog dialog) {
        userEditActivity.leaveDialog.dismiss();
        userEditActivity.finish();
    }
}
