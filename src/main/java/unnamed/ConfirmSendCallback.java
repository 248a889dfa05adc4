/*
 * Confirms resending a chat message that failed to send. It reads the pending position stored on
 * the chat activity, sets that message's send state to 1 and redraws its row, then resends it with
 * its original content, content type, position and message object.
 */
package unnamed;

import android.app.Dialog;

import com.alvetia.travel.activity.xmpp.ChattingActivity;
import com.alvetia.travel.model.ChatMessage;

/** 确认重发发送失败的消息 */
public class ConfirmSendCallback implements ConfirmDialog.Listener {
    private final ChattingActivity activity;

    public ConfirmSendCallback(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void okClick(Dialog dialog) {
        dialog.dismiss();
        // The position must still point to the failed message; if the list has changed since the
        // dialog opened, the wrong entry is resent or the lookup goes out of range.
        int position = ChattingActivity.getPendingPosition(activity);
        ChatMessage m = (ChatMessage) ChattingActivity.getMessages(activity).get(position);
        m.setSendState(1);
        ChattingActivity.getChatAdapter(activity).notifyItemChanged(position);
        ChattingActivity.sendChatMessage(activity, m.getContent(), m.getContentType(), position, m);
    }
}
