/*
 * Opens the conversation for a tapped search result. Feedback sessions go to FeedBackChatActivity
 * by class name; others go to ChattingActivity with a room type. Every intent gets the same
 * sender, target, chat type, nickname and avatar extras.
 */
package unnamed;

import android.content.Intent;

import com.alvetia.travel.activity.xmpp.ChattingActivity;
import com.alvetia.travel.activity.xmpp.SearchMsgActivity;
import com.alvetia.travel.model.SessionMessage;

/** 点搜索结果: 打开那个会话 (反馈会话打开反馈聊天) */
public class SearchMsgItemClickListener {
    private final SearchMsgActivity activity;

    public SearchMsgItemClickListener(SearchMsgActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(int position) {
        // The item is cast to SessionMessage, and position must lie within the activity's session
        // list.
        SessionMessage s = (SessionMessage) SearchMsgActivity.getSessionList(activity).get(position);
        Intent intent = new Intent();
        if (s.getMessageType() == SessionMessage.MSG_TYPE_FEEDBACK) {
            intent.setClassName(activity, "com.alvetia.travel.activity.xmpp.FeedBackChatActivity");
        } else {
            intent.setClass(activity, ChattingActivity.class);
            // Non-groupchat sessions are single rooms. Group chats whose target contains "hotel"
            // are hotel rooms; other group chats are plain groups.
            intent.putExtra(ChattingActivity.roomTypeKey, !"groupchat".equals(s.getChatType()) ? ChattingActivity.ROOM_TYPE_SINGLE
                    : s.getTo().contains("hotel") ? ChattingActivity.ROOM_TYPE_HOTEL : ChattingActivity.ROOM_TYPE_GROUP);
        }
        intent.putExtra("receive_from", activity.getUserACCOUNT());
        intent.putExtra("send_to", s.getTo());
        intent.putExtra("chat_type", s.getChatType());
        intent.putExtra("nickname", s.getNickName());
        intent.putExtra("avatar", s.getAvatar());
        activity.startActivity(intent);
    }
}
