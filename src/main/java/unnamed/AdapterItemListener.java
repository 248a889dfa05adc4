/*
 * Opens the screen for a tapped session. The checks run in order: feedback type first, then the
 * notification recipient, then recipients "1" or "3", and anything else opens a chat. Every target
 * gets the same extras describing the session and the logged-in account.
 */
package unnamed;

import android.content.Intent;

import com.alvetia.travel.activity.xmpp.ChattingActivity;
import com.alvetia.travel.activity.xmpp.FeedBackChatActivity;
import com.alvetia.travel.activity.xmpp.MsgListFragment;
import com.alvetia.travel.activity.xmpp.PushActivity;
import com.alvetia.travel.activity.xmpp.PushMsgActivity;
import com.alvetia.travel.model.SessionMessage;

/** 点一个会话: 意见反馈 -> 反馈聊天; 通知 (245) -> 通知列表; 推送 (1, 3) -> 推送列表; 其他 -> 聊天 */
public class AdapterItemListener implements SessionItemListener {
    private final MsgListFragment fragment;

    public AdapterItemListener(MsgListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        SessionMessage s = fragment.sessionMessages.get(position);
        Intent intent = new Intent();
        if (s.getMessageType() == SessionMessage.MSG_TYPE_FEEDBACK) {
            intent.setClass(fragment.getActivity(), FeedBackChatActivity.class);
        } else if (String.valueOf(SessionMessage.MSG_NOTIFICATION_TO).equals(s.getTo())) {
            intent.setClass(fragment.getActivity(), PushMsgActivity.class);
        } else if ("1".equals(s.getTo()) || "3".equals(s.getTo())) {
            intent.setClass(fragment.getActivity(), PushActivity.class);
        } else {
            intent.setClass(fragment.getActivity(), ChattingActivity.class);
            // A chat type other than groupchat is single. A groupchat whose recipient contains
            // "hotel", such as "hotel_12", is hotel. Other groupchats are group.
            intent.putExtra(ChattingActivity.roomTypeKey, !"groupchat".equals(s.getChatType()) ? ChattingActivity.ROOM_TYPE_SINGLE
                    : s.getTo().contains("hotel") ? ChattingActivity.ROOM_TYPE_HOTEL : ChattingActivity.ROOM_TYPE_GROUP);
        }
        intent.putExtra("message_type", s.getMessageType());
        // receive_from is the current account read from UserPrefs, not a field of the session.
        intent.putExtra("receive_from", UserPrefs.get("account"));
        intent.putExtra("send_to", s.getTo());
        intent.putExtra("chat_type", s.getChatType());
        intent.putExtra("nickname", s.getNickName());
        intent.putExtra("avatar", s.getAvatar());
        fragment.startActivity(intent);
    }
}
