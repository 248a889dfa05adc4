/*
 * Builds the avatar and nickname cells of the recommended-user list from ListDataAdapter's data.
 * Each cell is sized from a width, a height and a square flag, all of which setters can change
 * after creation.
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
import com.alvetia.travel.model.RecommendUserModel;

import java.util.List;

/**
 * 推荐用户的头像和昵称
 */
public class RecommendUserAdapter extends ListDataAdapter<RecommendUserModel.DataEntity> {
    /**
     * Cell size in pixels, applied as layout params on every getView.
     */
    private int itemWidth, itemHeight;
    private boolean square;
    private String type;

    public RecommendUserAdapter(Context context, List<RecommendUserModel.DataEntity> data, int itemWidth, int itemHeight,
                                boolean square, String type) {
        super(context, data);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.square = square;
        this.type = type;
    }

    /**
     * These setters only change fields; cells already on screen keep their old size until the list
     * binds them again.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setSquare(boolean square) {
        this.square = square;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_recommend_user, parent, false);
        }
        // Applied on every bind, including recycled views, so a changed size takes effect; with
        // square false the height wraps content and itemHeight is ignored, while width 200, height
        // 200 and square true give a 200x200 cell.
        view.setLayoutParams(new AbsListView.LayoutParams(itemWidth, square ? itemHeight : AbsListView.LayoutParams.WRAP_CONTENT));
        RecommendUserModel.DataEntity user = data.get(position);
        ImageView avatar = (ImageView) view.findViewById(R.id.iv_recommend_avatar);
        ImageLoader.getInstance().displayCircleImage(context, user.getAvator(), avatar, R.mipmap.ic_default_circle_avater);
        ((TextView) view.findViewById(R.id.tv_recommend_name)).setText(user.getNickName());
        return view;
    }
}
