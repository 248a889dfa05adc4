/*
 * Confirms logout in settings. OK closes the dialog and calls the activity's logout; cancel keeps
 * the interface default, which only dismisses.
 */
package unnamed;

import android.app.Dialog;

import com.alvetia.travel.activity.mine.setting.SettingActivity;

/**
 * 退出登录的确认
 */
public class ConfirmClickListener implements ConfirmDialog.Listener {
    private SettingActivity activity;

    public ConfirmClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void okClick(Dialog dialog) {
        dialog.dismiss();
        activity.logout();
    }
}
