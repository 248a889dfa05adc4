/*
 * Confirm-button handler for the discard-edit dialog: it dismisses the dialog first and then
 * finishes the community publishing activity.
 */
package unnamed;

import android.app.Dialog;

import com.alvetia.travel.activity.dynamic.CommunityPublishingActivity;

/**
 * 确认放弃编辑后退出
 */
public class ExitDialogListener implements ConfirmDialog.Listener {
    private final CommunityPublishingActivity activity;

    public ExitDialogListener(CommunityPublishingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void okClick(Dialog dialog) {
        dialog.dismiss();
        activity.finish();
    }
}
