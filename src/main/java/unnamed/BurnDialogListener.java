/*
 * Maps the burn dialog choice to the chat's burn state.
 */
package unnamed;

import com.alvetia.travel.activity.xmpp.ChattingActivity;

/** 阅后即焚: 0 开启, 1 关闭 */
public class BurnDialogListener implements CommentDialog.Listener {
    private final ChattingActivity activity;

    public BurnDialogListener(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int index) {
        // Item 0 sets state 1; any other item sets 0.
        ChattingActivity.setBurnState(activity, index == 0 ? 1 : 0);
    }
}
