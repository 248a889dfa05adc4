/*
 * Lays a flat list of user cards out in rows of two, so row r shows items 2r and 2r+1. getCount
 * rounds up, so an odd-sized list gets a last row whose right cell is empty, and bind hides any
 * cell whose index runs past the list. A tap on a cell hands that cell's item to the listener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.CardDataItems.CardDataItem;

import java.util.List;

/**
 * 附近的人网格: 每行两个用户
 */
public class GridUserAdapter extends BaseAdapter {

    public interface OnActionListener {
        void onUserClick(CardDataItem item);
    }

    private final Context context;
    /**
     * setData swaps this list without notifying, so the caller must call notifyDataSetChanged.
     */
    private List<CardDataItem> data;
    private final OnActionListener listener;
    private int refreshType, refreshPosition;

    public GridUserAdapter(Context context, List<CardDataItem> data, OnActionListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    public void setData(List<CardDataItem> data) {
        this.data = data;
    }

    /** 1: 只有 refreshPosition 那一行的数据变了 */
    public void setRefreshType(int refreshType) {
        this.refreshType = refreshType;
    }

    public void setRefreshPosition(int refreshPosition) {
        this.refreshPosition = refreshPosition;
    }

    @Override
    public int getCount() {
        // This is the ceiling of size/2: 5 users give (5+1)/2 = 3 rows, 4 users give 2 rows, and
        // an empty list gives 0.
        return (data.size() + 1) / 2;
    }

    @Override
    public Object getItem(int position) {
        // Returns only the row's left user, so position 2 returns item 4.
        return data.get(position * 2);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_user, parent, false);
        }
        bind(convertView.findViewById(R.id.ll_user_left), position * 2);
        bind(convertView.findViewById(R.id.ll_user_right), position * 2 + 1);
        return convertView;
    }

    /**
     * An index past the end occurs only for the right cell of the last row of an odd list.
     * INVISIBLE keeps the cell's space in the row layout.
     */
    private void bind(View cell, int index) {
        if (index >= data.size()) {
            cell.setVisibility(View.INVISIBLE);
            return;
        }
        final CardDataItem item = data.get(index);
        // Visibility is reset because convertView may be a recycled row whose cell was hidden
        // earlier.
        cell.setVisibility(View.VISIBLE);
        ((TextView) cell.findViewById(R.id.tv_user_name)).setText(item.getNickName());
        ((TextView) cell.findViewById(R.id.tv_user_info)).setText(context.getString(R.string.near_people_distance,
                CommonUtils.formatDistance(item.getDistance()), item.getAge()));
        ImageLoader.getInstance().loadImage(context, item.getAvatar(), (ImageView) cell.findViewById(R.id.iv_user_avatar),
                R.mipmap.ic_default);
        // A new listener is set on each bind and captures this cell's item, so a recycled view
        // never reports the user it showed before.
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onUserClick(item);
            }
        });
    }
}
