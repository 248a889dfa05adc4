/*
 * Confirms leaving image verification. The dialog is dismissed and then the activity finishes, so
 * the dialog is not left on a finishing window.
 */
package unnamed;

import android.app.Dialog;

import com.alvetia.travel.activity.mine.ApproveActivity;

/**
 * 放弃形象认证: 确定就离开
 */
public class ApproveDialogListener implements ConfirmDialog.Listener {
    private ApproveActivity activity;

    public ApproveDialogListener(ApproveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void okClick(Dialog dialog) {
        dialog.dismiss();
        activity.finish();
    }
}
