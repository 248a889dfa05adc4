/*
 * Handles the confirm button of the blacklist removal dialog. It closes the dialog and asks the
 * server to remove the selected user, with the activity's own callback receiving the reply.
 */
package unnamed;

import android.app.Dialog;

import com.alvetia.travel.activity.mine.BlackListActivity;

/**
 * 确认把选中的人移出黑名单
 */
public class DialogButtonListener implements ConfirmDialog.Listener {
    private BlackListActivity activity;

    public DialogButtonListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void okClick(Dialog dialog) {
        dialog.dismiss();
        activity.loadState = 1;
        // The target user comes from the blacklist entry at selectedPosition, so that index must
        // point at a valid entry when OK is pressed.
        activity.httpClient.request(ApiUrls.BLACK_LIST_REMOVE + "?targetId="
                + activity.blacklist.get(activity.selectedPosition).getUserID(), activity.requestCallback);
    }
}
