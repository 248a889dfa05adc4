/*
 * RecyclerView adapter that lists search results from a fixed list of SessionMessage. Each row
 * shows a name, content and a time. A tap is passed to a SearchMsgItemClickListener as the
 * holder's current adapter position.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.SessionMessage;

import java.util.List;

/** 搜索到的会话 / 消息: 名字, 内容, 时间 */
public class SessionSearchAdapter extends RecyclerView.Adapter<SessionSearchAdapter.Holder> {
    private final Context context;
    /**
     * Holds the caller's list itself, so later changes to it need a notify call; it must not be
     * null, since getItemCount calls size without a check.
     */
    private final List<SessionMessage> sessions;
    private SearchMsgItemClickListener listener;

    public SessionSearchAdapter(Context context, List<SessionMessage> sessions) {
        this.context = context;
        this.sessions = sessions;
    }

    public void setSwipeEnabled(boolean enabled) {
    }

    public void setLongClickEnabled(boolean enabled) {
    }

    public void setOnItemClickListener(SearchMsgItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return sessions.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows use the item_chat_message layout, and the time goes into its tv_chat_state view.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_chat_message, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        SessionMessage s = sessions.get(position);
        // Falls back to the to field when no nickname is set.
        holder.name.setText(s.getNickName() != null ? s.getNickName() : s.getTo());
        holder.content.setText(s.getDealContent());
        holder.time.setText(s.getTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, and the click is ignored while no listener
                // is set.
                if (listener != null) listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    /**
     * Holds the three text views, found once per inflated row.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView content;
        final TextView time;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_chat_name);
            content = (TextView) itemView.findViewById(R.id.tv_chat_content);
            time = (TextView) itemView.findViewById(R.id.tv_chat_state);
        }
    }
}
