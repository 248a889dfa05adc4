/*
 * Handles the loading screen's prompt to complete the profile. OK opens the profile editor and
 * closes the loading screen; cancel goes on with the login check.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;

import com.alvetia.travel.activity.sign.LoadActivity;
import com.alvetia.travel.activity.sign.UserEditActivity;

/**
 * 加载页 "是否完善资料": 是 -> 完善资料, 否 -> 登录
 */
public class ConfirmCallback implements ConfirmDialog.Listener {
    private LoadActivity loadActivity;

    public ConfirmCallback(LoadActivity activity) {
        this.loadActivity = activity;
    }

    @Override
    public void okClick(Dialog dialog) {
        // Both buttons dismiss the dialog stored on the activity before moving on, so no dialog
        // stays open over a finishing screen.
        LoadActivity.getDialog(loadActivity).dismiss();
        loadActivity.startActivity(new Intent(loadActivity, UserEditActivity.class));
        loadActivity.finish();
    }

    @Override
    public void cancelClick(Dialog dialog) {
        LoadActivity.getDialog(loadActivity).dismiss();
        LoadActivity.runCheckLogin(loadActivity);
    }
}
