/*
 * Binds a list of push entries to a RecyclerView, one row per entry showing title, content and
 * push time in the chat-message row layout. setData swaps the list reference. A row click reports
 * the holder's current adapter position to an optional AdapterListener set through
 * setItemListener.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.PushDataModel;

import java.util.List;

/** 系统消息 / 活动消息: 标题, 内容, 时间 */
public class PushAdapter extends RecyclerView.Adapter<PushAdapter.Holder> {
    private final Context context;
    private List<PushDataModel.BodyEntity.CustomEntity> items;
    private AdapterListener listener;

    public PushAdapter(Context context, List<PushDataModel.BodyEntity.CustomEntity> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Replaces the reference only; rows change on screen after the caller notifies the adapter.
     */
    public void setData(List<PushDataModel.BodyEntity.CustomEntity> items) {
        this.items = items;
    }

    public void setItemListener(AdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // items must not be null; an empty list shows no rows.
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the chat-list row layout, whose name, content and state text views carry title,
        // content and push time here.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_chat_message, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        PushDataModel.BodyEntity.CustomEntity item = items.get(position);
        holder.title.setText(item.getMsgTitle());
        holder.content.setText(item.getMsgContent());
        holder.time.setText(item.getPushTime());
        // A new listener is made on each bind and reads the position at click time, since the
        // bound position can go stale after inserts or removals. That position can be
        // RecyclerView.NO_POSITION (-1) while a row is being removed, and it is passed on as is.
        // Clicks do nothing until a listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView content;
        final TextView time;

        Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_chat_name);
            content = (TextView) itemView.findViewById(R.id.tv_chat_content);
            time = (TextView) itemView.findViewById(R.id.tv_chat_state);
        }
    }
}
