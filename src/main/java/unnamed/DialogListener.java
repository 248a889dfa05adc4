/*
 * Serves three screens as one dialog callback, and the constructor used picks the role. Built for
 * group settings, OK quits the group; built for the tag screen, the entered text becomes a new
 * tag; built from any other context, OK only closes the dialog. Cancel does nothing in any role.
 */
package unnamed;

import android.app.Dialog;

import android.content.Context;
import com.alvetia.travel.activity.mine.MineCheckBoxTagActivity;
import com.alvetia.travel.activity.xmpp.GroupSettingActivity;

/**
 * 对话框的回调. 黑名单: 只有 "确定" 的提示框, 关掉; 标签: 输入的新标签名, 去创建; 群设置: 确认退出群聊
 */
public class DialogListener implements ConfirmDialog.Listener, InputDialog.Listener {
    private MineCheckBoxTagActivity tagActivity;
    private GroupSettingActivity activity;

    /**
     * Keeps no reference, so both fields stay null: okClick only dismisses and complete does
     * nothing.
     */
    public DialogListener(Context blackListActivity) {
    }

    public DialogListener(MineCheckBoxTagActivity activity) {
        this.tagActivity = activity;
    }

    public DialogListener(GroupSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void okClick(Dialog dialog) {
        // Only the group-settings constructor sets this field.
        if (activity != null) {
            dialog.dismiss();
            GroupSettingActivity.setActionType(activity, 1);
            GroupSettingActivity.startQuitGroup(activity);
        } else {
            dialog.dismiss();
        }
    }

    @Override
    public void complete(String text, String label) {
        // Null unless built with the tag screen; the label argument is not used.
        if (tagActivity != null) {
            tagActivity.addTag(text);
        }
    }

    @Override
    public void cancel(String text, String label) {
    }
}
