/*
 * RecyclerView adapter for a user's fans or followees: each row uses the platform two-line layout,
 * with the nickname in text1 and the signature in text2. A tap on the nickname is passed to the
 * listener with the row's current adapter position. setData swaps the backing list without
 * notifying, so callers must call a notify method afterwards.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvetia.travel.model.FriendModel;

import java.util.List;

/**
 * 某人的粉丝 / 关注的人 (RecyclerView): 昵称和签名, 点昵称交给 FriendFragmentAdapterListener
 */
public class FriendFragmentAdapter extends RecyclerView.Adapter<FriendFragmentAdapter.Holder> {
    private Context context;
    private List<FriendModel.DataEntity> data;
    private FriendFragmentAdapterListener listener;

    public interface FriendFragmentAdapterListener {
        void onNameClick(int position);
    }

    /**
     * Looks up both text views once per created row, so binding does not search the view tree
     * again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView signature;

        Holder(View view) {
            super(view);
            name = (TextView) view.findViewById(android.R.id.text1);
            signature = (TextView) view.findViewById(android.R.id.text2);
        }
    }

    public FriendFragmentAdapter(Context context, List<FriendModel.DataEntity> data, FriendFragmentAdapterListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    /**
     * The list is kept by reference; the change shows only after a notify call on this adapter.
     */
    public void setData(List<FriendModel.DataEntity> data) {
        this.data = data;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it to parent, because RecyclerView attaches rows
        // itself.
        return new Holder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.name.setText(data.get(position).getNickName());
        holder.signature.setText(data.get(position).getSignature());
        // Each bind installs a new click listener in place of the old one.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so a row that has moved since binding
                // reports its current index; during a pending layout it can be
                // RecyclerView.NO_POSITION (-1).
                listener.onNameClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }
}
