/*
 * Dismisses the dialog held by ChattingActivity.getAlertDialog, not the dialog passed to okClick.
 */
package unnamed;

import android.app.Dialog;

import com.alvetia.travel.activity.xmpp.ChattingActivity;

/** 提示框: 知道了 */
public class AlertCallback implements ConfirmDialog.Listener {
    private final ChattingActivity activity;

    public AlertCallback(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void okClick(Dialog dialog) {
        ChattingActivity.getAlertDialog(activity).dismiss();
    }
}
