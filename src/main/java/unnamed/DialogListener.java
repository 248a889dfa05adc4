package unnamed;

import android.app.Dialog;

import com.alvetia.travel.activity.xmpp.GroupSettingActivity;

/** 确认退出群聊 */
public class DialogListener implements ConfirmDialog.Listener {
    private final GroupSettingActivity activity;

    public DialogListener(GroupSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void okClick(Dialog dialog) {
        dialog.dismiss();
        GroupSettingActivity.setActionType(activity, 1);
        GroupSettingActivity.startQuitGroup(activity);
    }
}
