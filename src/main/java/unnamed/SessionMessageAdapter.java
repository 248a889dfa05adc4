/*
 * RecyclerView adapter for the session list: each row shows a name, the last message, a time, an
 * unread count and a delete view. Taps go to a SessionItemListener and deletes to a
 * SessionItemCallback, and both get the holder's current adapter position. A long press, when
 * enabled, triggers the same delete. setData only swaps the list, so callers must then call
 * notifyDataChanged to redraw.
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

/** 会话列表: 名字, 最后一条消息, 时间, 未读数, 删除 */
public class SessionMessageAdapter extends RecyclerView.Adapter<SessionMessageAdapter.Holder> {
    private final Context context;
    /**
     * May be null, in which case getItemCount reports 0.
     */
    private List<SessionMessage> sessions;
    /**
     * Read at bind time, so a change affects only rows bound afterwards.
     */
    private boolean longClickEnabled = true;
    private SessionItemCallback callback;
    private SessionItemListener listener;

    public SessionMessageAdapter(Context context, List<SessionMessage> sessions) {
        this.context = context;
        this.sessions = sessions;
    }

    public void setLongClickEnabled(boolean enabled) {
        longClickEnabled = enabled;
    }

    public void setData(List<SessionMessage> sessions) {
        this.sessions = sessions;
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void setAdapterCallback(SessionItemCallback callback) {
        this.callback = callback;
    }

    public void setItemListener(SessionItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return sessions == null ? 0 : sessions.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_session_message, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        SessionMessage s = sessions.get(position);
        // Falls back to the to field when there is no nickname.
        holder.name.setText(s.getNickName() != null ? s.getNickName() : s.getTo());
        holder.content.setText(s.getDealContent());
        holder.time.setText(s.getTime());
        // -1: 免打扰, 不显示数字
        holder.unread.setText(s.getUnReadAmout() > 0 ? String.valueOf(s.getUnReadAmout()) : "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, not captured at bind time, so the
                // index stays right after rows move; clicks are ignored while no listener is set.
                if (listener != null) listener.onItemClick(holder.getAdapterPosition());
            }
        });
        View.OnClickListener delete = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.onDelete(holder.getAdapterPosition());
            }
        };
        holder.delete.setOnClickListener(delete);
        // When long press is disabled, passing null clears any long-click listener left on a
        // recycled row.
        holder.itemView.setOnLongClickListener(!longClickEnabled ? null : new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press reuses the delete handler and returns true to consume the event.
                delete.onClick(v);
                return true;
            }
        });
    }

    /**
     * Caches the five views of item_session_message so binding does not call findViewById again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView content;
        final TextView time;
        final TextView unread;
        final TextView delete;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_session_name);
            content = (TextView) itemView.findViewById(R.id.tv_session_content);
            time = (TextView) itemView.findViewById(R.id.tv_session_time);
            unread = (TextView) itemView.findViewById(R.id.tv_session_unread);
            delete = (TextView) itemView.findViewById(R.id.tv_session_delete);
        }
    }
}
