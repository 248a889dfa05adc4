/*
 * Shows one user's posts and activities as rows with content, hotel name, time, like state and
 * count, plus an activity button shown only for activities. Taps on the hotel, activity button,
 * like and share views all go through one click handler. Likes and shares go to their own
 * listeners, everything else goes to the general action listener, and each call carries the row
 * position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.NearDynamicModel;

import java.util.List;

/**
 * 某人的动态和活动: 内容, 酒店 (点了看地图), 时间, 活动详情, 赞, 分享
 */
public class DynamicListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is held by reference; after setData the caller still has to call
     * notifyDataSetChanged.
     */
    private List<NearDynamicModel.DataEntity> data;
    private OnShareClickListener shareListener;
    private OnItemActionListener actionListener;
    private OnPraiseClickListener praiseListener;
    private int updatedPosition = -1;
    private int updateType;

    public interface OnShareClickListener {
        void onShareClick(View v, int position);
    }

    public interface OnItemActionListener {
        void onItemAction(View view, int position);
    }

    public interface OnPraiseClickListener {
        void onPraiseClick(View v, int position);
    }

    public DynamicListAdapter(Context context, List<NearDynamicModel.DataEntity> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<NearDynamicModel.DataEntity> data) {
        this.data = data;
    }

    /** 刚改过 (赞, 评论) 的一行 */
    public void setUpdatedPosition(int position) {
        updatedPosition = position;
    }

    public void setUpdateType(int type) {
        updateType = type;
    }

    public void setOnShareClickListener(OnShareClickListener listener) {
        shareListener = listener;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        actionListener = listener;
    }

    public void setOnPraiseClickListener(OnPraiseClickListener listener) {
        praiseListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end return null instead of throwing.
        return position < getCount() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids change whenever the data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mine_dynamic, parent, false);
        }
        NearDynamicModel.DataEntity item = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_dynamic_content)).setText(item.getContent());
        ((TextView) convertView.findViewById(R.id.address_text)).setText(item.getHotelName());
        ((TextView) convertView.findViewById(R.id.tv_dynamic_time)).setText(item.getCreateDate());
        TextView praise = (TextView) convertView.findViewById(R.id.tv_dynamic_praise);
        // A liked post with 3 likes shows the liked prefix followed by 3; otherwise it shows the
        // plain prefix and the count.
        praise.setText((item.isDynamicLike() ? "已赞 " : "赞 ") + item.getDynamicLikeCount());
        convertView.findViewById(R.id.btn_my_activity).setVisibility("activity".equals(item.getDynamicType()) ? View.VISIBLE : View.GONE);
        // One handler is made per bind and captures the position, so a recycled row reports the
        // position it is bound to now.
        View.OnClickListener action = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_dynamic_praise) {
                    if (praiseListener != null) praiseListener.onPraiseClick(v, position);
                } else if (v.getId() == R.id.tv_dynamic_share) {
                    if (shareListener != null) shareListener.onShareClick(v, position);
                } else if (actionListener != null) {
                    actionListener.onItemAction(v, position);
                }
            }
        };
        // The share view gets a click handler here, but no text is set for it.
        for (int id : new int[]{R.id.address_text, R.id.btn_my_activity, R.id.tv_dynamic_praise, R.id.tv_dynamic_share}) {
            convertView.findViewById(id).setOnClickListener(action);
        }
        return convertView;
    }
}
