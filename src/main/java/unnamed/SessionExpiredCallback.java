/*
 * Confirm dialog listener that dismisses the dialog and finishes the chat activity; cancel does
 * the same as ok, so either button closes the chat.
 */
package unnamed;

import android.app.Dialog;

import com.alvetia.travel.activity.xmpp.ChattingActivity;

/** 群已解散或已被移出: 关闭聊天 */
public class SessionExpiredCallback implements ConfirmDialog.Listener {
    private final ChattingActivity activity;

    public SessionExpiredCallback(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void okClick(Dialog dialog) {
        dialog.dismiss();
        activity.finish();
    }

    @Override
    public void cancelClick(Dialog dialog) {
        okClick(dialog);
    }
}
