/*
 * Handles the confirm button of the fill-in-profile dialog. It closes the dialog first, then opens
 * the profile edit screen on top of the sign-in screen. The sign-in screen is not finished, so
 * going back returns to it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;

import com.alvetia.travel.activity.sign.SignBaseActivity;
import com.alvetia.travel.activity.sign.UserEditActivity;

/**
 * 登录后资料不全 "是否完善资料": 是 -> 完善资料, 否 -> 留在登录页
 */
public class LoginRetryListener implements ConfirmDialog.Listener {
    private SignBaseActivity signBaseActivity;
    private String action;

    public LoginRetryListener(SignBaseActivity activity, String action) {
        this.signBaseActivity = activity;
        this.action = action;
    }

    @Override
    public void okClick(Dialog dialog) {
        dialog.dismiss();
        signBaseActivity.startActivity(new Intent(signBaseActivity, UserEditActivity.class));
    }
}
