/*
 * Broadcast receiver with two modes, chosen by which constructor ran. Built for the session list
 * fragment, every broadcast just starts a thread that reloads the messages. Built for a chat
 * activity, it acts on the end of the action string. Messages that arrive or are being sent to the
 * open peer are merged into the activity's list by stanza id. Send results and content refreshes
 * update existing entries. Connection actions show or hide the network banner. A room join adds a
 * system line, and a deleted-activity action shows the session dialog.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alvetia.travel.activity.xmpp.ChattingActivity;
import com.alvetia.travel.activity.xmpp.MsgListFragment;
import com.alvetia.travel.model.ChatMessage;

import java.util.List;

/**
 * 聊天页面的广播: 收到消息, 正在发送, 发送结果, 上传后的内容, 连接状态, 聊天室进出, 活动群被删.
 * 会话列表: 会话变了 / 登录状态变了, 重新载入.
 */
public class SessionReceiver extends BroadcastReceiver {
    private ChattingActivity activity;
    private MsgListFragment fragment;

    public SessionReceiver(ChattingActivity activity) {
        this.activity = activity;
    }

    public SessionReceiver(MsgListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The fragment path ignores the intent entirely.
        if (fragment != null) {
            fragment.new LoadMessagesThread().start();
            return;
        }
        // String.valueOf turns a null action into "null", so the endsWith checks never meet null.
        String action = String.valueOf(intent.getAction());
        List<ChatMessage> messages = ChattingActivity.getMessages(activity);
        if (action.endsWith("chat.single") || action.endsWith("chat.muc") || action.endsWith("sending.msg")) {
            ChatMessage m = (ChatMessage) intent.getSerializableExtra("Message");
            // Group messages are matched by group id and one-to-one messages by the to field;
            // messages for any other conversation are dropped.
            String peer = TextUtils.isEmpty(m.getGroupID()) ? m.getTo() : m.getGroupID();
            if (!TextUtils.equals(peer, activity.to)) {
                return;
            }
            // An entry with the same stanza id is replaced in place, so a message broadcast again
            // does not add a second row.
            int index = indexOf(messages, m.getStanaID());
            if (index >= 0) {
                messages.set(index, m);
            } else {
                messages.add(m);
            }
            ChattingActivity.getMessageHandler(activity).sendEmptyMessage(3);
            if (m.getMsgFrom() == 1) {
                ChattingActivity.updateSessionUnread(activity, ChattingActivity.roomType);
            }
        } else if (action.endsWith("send.msg.result")) {
            String stanzaId = intent.getStringExtra("stanzaId");
            // A missing sendStaus extra defaults to 2 and a missing contentType to 0.
            int status = intent.getIntExtra("sendStaus", 2);
            int type = intent.getIntExtra("contentType", 0);
            // Type 6 results are found by the refreshPosition extra and checked against the list
            // bounds; other types are found by stanza id, and the index passed on is -1 when
            // nothing matches.
            if (type == 6) {
                int index = intent.getIntExtra("refreshPosition", -1);
                if (index >= 0 && index < messages.size()) activity.onWithdrawResult(index, status);
            } else {
                int index = indexOf(messages, stanzaId);
                activity.onSendMessageResult(stanzaId, status, index, type);
            }
        } else if (action.endsWith("refresh.send.msg")) {
            int index = indexOf(messages, intent.getStringExtra("stanzaId"));
            if (index >= 0) {
                // Only the content changes here; no redraw is requested.
                messages.get(index).setContent(intent.getStringExtra("content"));
            }
        } else if (action.endsWith("xmpp.notconnected")) {
            ChattingActivity.getNetToastView(activity).setVisibility(View.VISIBLE);
        } else if (action.endsWith("xmpp.connected")) {
            ChattingActivity.getNetToastView(activity).setVisibility(View.GONE);
        } else if (action.endsWith("xmpp.mul.join")) {
            // A join is shown only for the open room and only when the joining name differs from
            // getReceiveFrom.
            if (TextUtils.equals(intent.getStringExtra("room"), activity.to)
                    && !TextUtils.equals(intent.getStringExtra("name"), ChattingActivity.getReceiveFrom(activity))) {
                ChattingActivity.addSystemMessage(activity, ChattingActivity.roomType, intent.getStringExtra("name"));
            }
        } else if (action.endsWith("join.activity.delete")) {
            ChattingActivity.getSessionDialog(activity).show();
        }
    }

    /**
     * Searches from the end, so the most recent match wins; a null id always returns -1.
     */
    static int indexOf(List<ChatMessage> messages, String stanzaId) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (stanzaId != null && stanzaId.equals(messages.get(i).getStanaID())) {
                return i;
            }
        }
        return -1;
    }
}
