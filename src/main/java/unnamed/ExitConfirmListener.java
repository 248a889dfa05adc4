/*
 * Confirm-button handler for the leave-publishing dialog: it dismisses the dialog first and then
 * finishes the publishing activity.
 */
package unnamed;

import android.app.Dialog;

import com.alvetia.travel.activity.mine.activity.PublishActivitiesActivity;

/**
 * 确认取消发布后退出
 */
public class ExitConfirmListener implements ConfirmDialog.Listener {
    private final PublishActivitiesActivity activity;

    public ExitConfirmListener(PublishActivitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void okClick(Dialog dialog) {
        dialog.dismiss();
        activity.finish();
    }
}
