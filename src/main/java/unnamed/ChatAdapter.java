/*
 * RecyclerView adapter over a chat message list. Each bind sets the bubble's alignment from the
 * message kind. It shows the sender name only for others' messages in rooms and the send state
 * only for the user's own messages. Clicks and long clicks go to the one ItemListener with the
 * holder's current position.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.ChatMessage;

import java.util.List;

/** 聊天气泡: 自己发的靠右 (带发送中/失败), 收到的靠左 (群里带发言人); 系统提示居中 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.Holder> {

    public interface ItemListener {
        void itemClick(View v, int position);

        void itemLongClick(View v, int position);

        /**
         * Default no-op, so listeners that do not track view updates need not implement it.
         */
        default void viewUpdate(int position) {
        }
    }

    private final Context context;
    private final int roomType;
    private List<ChatMessage> messages;
    private ItemListener listener;

    public ChatAdapter(Context context, List<ChatMessage> messages, int roomType) {
        this.context = context;
        this.messages = messages;
        this.roomType = roomType;
    }

    public void setItemListener(ItemListener listener) {
        this.listener = listener;
    }

    /**
     * Only swaps the list reference; the view shows the new list after a notify call.
     */
    public void setMessages(List<ChatMessage> messages) {
        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_chat_message, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ChatMessage m = messages.get(position);
        // Content types 4 and 6 are centred as notices; msgFrom 0 marks the user's own message.
        boolean notice = m.getContentType() == 4 || (m.getContentType() == 6);
        boolean mine = m.getMsgFrom() == 0;
        ((LinearLayout) holder.itemView).setGravity(notice ? Gravity.CENTER_HORIZONTAL : mine ? Gravity.RIGHT : Gravity.LEFT);
        // The name appears only for received, non-notice messages when roomType is not 0.
        holder.name.setVisibility(!mine && !notice && roomType != 0 ? View.VISIBLE : View.GONE);
        holder.name.setText(m.getNickName());
        // A received type 6 message whose raw content starts with "你" shows that raw content;
        // every other message shows its processed content.
        holder.content.setText(m.getContentType() == 6 && m.getMsgFrom() == 1 && m.getContent() != null
                && m.getContent().startsWith("你") ? m.getContent() : m.getDealContent());
        // sendState 0 hides the state; 1 shows "sending" and any other value shows "failed".
        holder.state.setVisibility(mine && m.getSendState() != 0 ? View.VISIBLE : View.GONE);
        holder.state.setText(m.getSendState() == 1 ? R.string.chatting_state_sending : R.string.chatting_state_failed);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it follows later inserts; it can be
                // NO_POSITION (-1), which ChatItemListener ignores.
                if (listener != null) listener.itemClick(v, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) listener.itemLongClick(v, holder.getAdapterPosition());
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    /**
     * Caches the three text views once per inflated row.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView content;
        final TextView state;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_chat_name);
            content = (TextView) itemView.findViewById(R.id.tv_chat_content);
            state = (TextView) itemView.findViewById(R.id.tv_chat_state);
        }
    }
}
