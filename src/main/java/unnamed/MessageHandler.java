/*
 * Applies chat-screen updates on the main looper. On each message it fetches the activity's
 * adapter and message list, then switches on msg.what. Some codes reload the whole list into the
 * adapter, while code 4 redraws the one row found by message id. Codes not handled fall to default
 * and are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.xmpp.ChattingActivity;
import com.alvetia.travel.model.ChatMessage;

import java.util.List;

/**
 * 聊天页面的界面更新: 0 显示记录, 1 刷新结束, 3 新消息到底部, 4 发送状态 (arg1 状态, obj 消息 id),
 * 5 显示成员栏, 7 成员头像, 8 撤回后刷新, 9 撤回失败.
 */
public class MessageHandler extends Handler {
    private final ChattingActivity activity;

    public MessageHandler(ChattingActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        ChatAdapter adapter = ChattingActivity.getChatAdapter(activity);
        List<ChatMessage> messages = ChattingActivity.getMessages(activity);
        switch (msg.what) {
            case 0:
                adapter.setMessages(messages);
                adapter.notifyDataSetChanged();
                // Scrolls to the saved last index, clamped into the list: with 20 messages and an
                // index of 25 it goes to 19, and an empty list gives 0.
                ChattingActivity.getRecyclerView(activity).scrollToPosition(Math.max(0, Math.min(ChattingActivity.getLastIndex(activity), messages.size() - 1)));
                break;
            case 1:
                ChattingActivity.getRefreshLayout(activity).refreshComplete();
                break;
            case 3:
                adapter.setMessages(messages);
                adapter.notifyDataSetChanged();
                // New messages jump to the last row; max keeps the position at 0 for an empty
                // list.
                ChattingActivity.getRecyclerView(activity).scrollToPosition(Math.max(0, messages.size() - 1));
                break;
            case 4:
                // msg.obj must be the String id. A message not found, index -1, is skipped, and
                // only the matching row is redrawn.
                int index = SessionReceiver.indexOf(messages, (String) msg.obj);
                if (index >= 0) {
                    messages.get(index).setSendState(msg.arg1);
                    adapter.notifyItemChanged(index);
                }
                break;
            case 5:
                ChattingActivity.showMemberPopup(activity);
                break;
            case 7:
                // If the member popup has not been created yet, the avatar update is dropped.
                if (ChattingActivity.getMemberPopup(activity) != null) {
                    ChattingActivity.getMemberPopup(activity).setItems(ChattingActivity.getAvatarPreviews(activity));
                }
                break;
            case 8:
                // Redraws every row without handing the adapter a new list.
                adapter.notifyDataSetChanged();
                break;
            case 9:
                ToastUtil.showToast(activity, activity.getString(R.string.chatting_toast29));
                break;
            default:
                break;
        }
    }
}
