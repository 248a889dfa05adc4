/*
 * Fills a grid or list with the people who joined an activity. Each person is a circular avatar,
 * with the nickname shown when showName is set. Cell size and name visibility are fields the
 * setters may change. getView reads them on every call, so changes show the next time rows are
 * bound.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.ActivityDetailModel;

import java.util.List;

/**
 * 参加活动的人的头像 (和昵称)
 */
public class JoinPeopleAdapter extends ListDataAdapter<ActivityDetailModel.DataEntity.JoinPeopleEntity> {
    private int itemWidth, itemHeight;
    private boolean showName;

    public JoinPeopleAdapter(Context context, List<ActivityDetailModel.DataEntity.JoinPeopleEntity> data, int itemWidth,
                             int itemHeight, boolean showName) {
        super(context, data);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.showName = showName;
    }

    public void setShowName(boolean showName) {
        this.showName = showName;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused as is. Every call sets all of its fields again, so nothing from
        // the old person remains.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_recommend_user, parent, false);
        }
        // The size is set on every bind, so a changed itemWidth or itemHeight reaches recycled
        // rows too.
        view.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
        ActivityDetailModel.DataEntity.JoinPeopleEntity user = data.get(position);
        ImageLoader.getInstance().displayCircleImage(context, user.getAvatar(), (ImageView) view.findViewById(R.id.iv_recommend_avatar),
                R.mipmap.ic_default_circle_avater);
        TextView name = (TextView) view.findViewById(R.id.tv_recommend_name);
        name.setText(user.getNikeName());
        // GONE rather than INVISIBLE, so a hidden name takes no space.
        name.setVisibility(showName ? View.VISIBLE : View.GONE);
        return view;
    }
}
