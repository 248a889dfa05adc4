/*
 * Click and long-click handler for chat bubbles. It reads the message at the adapter position from
 * the chat activity's list. It then calls the activity's static helpers to resend, delete or
 * withdraw, or opens a viewer.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.xmpp.ChattingActivity;
import com.alvetia.travel.model.ChatMessage;

/**
 * 点气泡: 发送失败的重发, 阅后即焚图片打开查看, 对方的真心话记下 (下一条文字是回答), 语音播放, 位置打开查看.
 * 长按: 删除; 自己发出的还能撤回.
 */
public class ChatItemListener implements ChatAdapter.ItemListener {
    private final ChattingActivity activity;

    public ChatItemListener(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void itemClick(View view, int position) {
        // Negative positions come from rows no longer in the adapter and are ignored.
        if (position < 0) return;
        ChatMessage m = (ChatMessage) ChattingActivity.getMessages(activity).get(position);
        // Branches are tested in order and only the first match runs; an own message with
        // sendState 2 records its position and asks whether to resend.
        if (m.getMsgFrom() == 0 && m.getSendState() == 2) {
            ChattingActivity.setPendingPosition(activity, position);
            ChattingActivity.getResendConfirmDialog(activity).show();
        } else if (m.getContentType() == 1 && m.getBurnState() == 1 && m.getMsgFrom() == 1) {
            Intent intent = new Intent().setClassName(activity, "com.alvetia.travel.activity.xmpp.BurnImagesShowActivity");
            intent.putExtra("message", m);
            intent.putExtra("position", position);
            activity.startActivityForResult(intent, 10000);
        } else if (m.getContentType() == 7 && m.getMsgFrom() == 1) {
            // A received type 7 message stores its stanza id on the activity.
            ChattingActivity.setTrueWordsId(activity, m.getStanaID());
        } else if (m.getContentType() == 2) {
            // Plays the local file when the path is set and valid, otherwise the content string.
            SessionManager.play(m.getFilePath() != null && FileUtils.isValidFile(m.getFilePath()) ? m.getFilePath() : m.getContent());
        } else if (m.getContentType() == 3) {
            // The message content is passed as the "position" extra.
            activity.startActivity(new Intent().setClassName(activity, "com.alvetia.travel.activity.xmpp.LookPositionInfoActivity")
                    .putExtra("position", m.getContent()));
        }
    }

    @Override
    public void itemLongClick(View view, final int position) {
        if (position < 0) return;
        final ChatMessage m = (ChatMessage) ChattingActivity.getMessages(activity).get(position);
        // Withdraw is offered only for own messages with sendState 0 that are not type 6.
        final boolean canWithdraw = m.getMsgFrom() == 0 && m.getSendState() == 0 && m.getContentType() != 6;
        String[] items = canWithdraw
                ? new String[]{activity.getString(R.string.chatting_delete), activity.getString(R.string.chatting_withdraw)}
                : new String[]{activity.getString(R.string.chatting_delete)};
        new AlertDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Delete is item 0 in both menus, so any other index can only be withdraw.
                if (which == 0) {
                    ChattingActivity.deleteMessage(activity, position);
                } else {
                    // Withdraw sends a type 6 message that carries the original's stanza id and
                    // list position.
                    ChattingActivity.sendChatMessage(activity, m.getStanaID(), 6, position, null);
                }
            }
        }).show();
    }
}
