/*
 * Wraps a RecyclerView adapter, passing view creation, binding, view types and counts straight
 * through to it and adding a row click listener. Change notifications from the inner adapter are
 * re-sent on the wrapper, which is what the RecyclerView observes. A second constructor adapts a
 * ListView BaseAdapter: each row is a FrameLayout holding the view that the BaseAdapter's getView
 * returns, and any data-set change triggers a full refresh.
 */
package unnamed;

import android.database.DataSetObserver;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

/**
 * 包住一个 RecyclerView.Adapter: 行的显示交给它, 加上行的点击
 */
public class LoadMoreWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @SuppressWarnings("unchecked")
    public LoadMoreWrapperAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        // The cast lets holders pass back to the inner adapter unchanged; every holder bound here
        // was created by that same adapter's onCreateViewHolder.
        this.adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter;
        // The RecyclerView observes only the wrapper, so changes announced by the inner adapter
        // must be re-sent from the wrapper for the rows to update.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }
        });
    }

    /** 包住一个 ListView 的 BaseAdapter (好友动态用酒店圈的 DynamicAdapter): 每行用它的 getView 画 */
    public LoadMoreWrapperAdapter(final BaseAdapter rows) {
        this(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // A bare FrameLayout serves as the row container, and the real content is added at
                // bind time.
                FrameLayout row = new FrameLayout(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                FrameLayout row = (FrameLayout) holder.itemView;
                // The container's current child is offered to getView as convertView, so the
                // BaseAdapter can recycle it the way a ListView would.
                View old = row.getChildAt(0);
                View view = rows.getView(position, old, row);
                // The child is swapped only when getView returns a different view; a recycled view
                // is already in place.
                if (view != old) {
                    row.removeAllViews();
                    row.addView(view);
                }
            }

            @Override
            public int getItemCount() {
                return rows.getCount();
            }
        });
        // Inside this observer, notifyDataSetChanged refers to the wrapper itself. Because a
        // BaseAdapter reports only whole-set changes, every change redraws all rows.
        rows.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        adapter.onBindViewHolder(holder, position);
        // A new click listener is set on each bind. It reads the holder's adapter position at
        // click time, not the position it was bound at, so it stays correct after rows above it
        // are inserted or removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, clicks are ignored.
                if (listener != null) listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // View types come from the inner adapter, so its onCreateViewHolder receives the same
        // types it reported.
        return adapter.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }
}
