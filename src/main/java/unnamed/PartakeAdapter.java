/*
 * Lists event participants in the comment row layout: round avatar, nickname, and join date in the
 * content field, with the like view hidden. Tapping a row opens that user's detail page by user
 * ID.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.PartakeModel;

import java.util.List;

/**
 * 参加活动的人: 头像、昵称、报名时间; 点一行看他的资料
 */
public class PartakeAdapter extends ListDataAdapter<PartakeModel.DataEntity> {

    public PartakeAdapter(Context context, List<PartakeModel.DataEntity> data, int activityId) {
        super(context, data);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
        }
        final PartakeModel.DataEntity user = data.get(position);
        ImageView avatar = (ImageView) view.findViewById(R.id.iv_comment_avatar);
        ImageLoader.getInstance().displayCircleImage(context, user.getAvatar(), avatar, R.mipmap.ic_default_circle_avater);
        ((TextView) view.findViewById(R.id.tv_comment_nickname)).setText(user.getNikeName());
        ((TextView) view.findViewById(R.id.tv_comment_content)).setText(user.getJoinDate());
        // Hidden on every bind, so no row of this list shows the like view, recycled or new.
        view.findViewById(R.id.tv_comment_like).setVisibility(View.GONE);
        // A new listener is set on each bind so that a recycled row opens the user it now shows;
        // user is final so the inner class can capture it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.openUserDetail(context, String.valueOf(user.getUserID()));
            }
        });
        return view;
    }
}
