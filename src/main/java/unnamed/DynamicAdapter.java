/*
 * Binds feed entries, both posts and activities, into list rows and routes taps on like, comment,
 * join and avatar to listeners set by the owner. The adapter holds no action logic itself. Every
 * listener is optional, and the join button is shown only when its listener is set. Rows are
 * recycled, so each view's text, visibility and click handler is set again for every position.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.NearDynamicModel;

import java.util.List;

/**
 * 动态列表 (酒店圈帖子和活动)
 */
public class DynamicAdapter extends ListDataAdapter<NearDynamicModel.DataEntity> {
    private int mode;
    private ActionListener actionListener;
    private Listener itemListener;
    private CommentListener commentListener;
    /**
     * While this is null, the join button stays hidden on every row.
     */
    private JoinListener joinListener;

    public DynamicAdapter(Context context, List<NearDynamicModel.DataEntity> data) {
        super(context, data);
    }

    /** 只刷新一项时的模式 (1); 整个列表随后 notifyDataSetChanged */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void refreshItem(int position) {
    }

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    public void setItemListener(Listener listener) {
        itemListener = listener;
    }

    public void setCommentListener(CommentListener listener) {
        commentListener = listener;
    }

    /** 活动行显示报名按钮 */
    public void setJoinClickListener(JoinListener listener) {
        joinListener = listener;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_dynamic_list, parent, false);
        }
        // The click handlers below capture this item, so a tap acts on the entry bound at this
        // moment; rebinding the row replaces the handlers.
        final NearDynamicModel.DataEntity item = data.get(position);
        ImageView avatar = (ImageView) view.findViewById(R.id.iv_item_avatar);
        ImageLoader.getInstance().displayCircleImage(context, item.getAvatar(), avatar, R.mipmap.ic_default_circle_avater);
        ((TextView) view.findViewById(R.id.tv_item_nickname)).setText(item.getNickName());
        ((TextView) view.findViewById(R.id.tv_item_time)).setText(item.getCreateDate() + "  " + (item.getDistanceText() == null ? "" : item.getDistanceText()));
        // Only the dynamic type "activity" counts as an activity. Any other value, including null,
        // is treated as a post, which shows the content instead of the title and an empty type
        // label.
        boolean activity = "activity".equals(item.getDynamicType());
        ((TextView) view.findViewById(R.id.tv_item_type)).setText(activity ? "活动" : "");
        ((TextView) view.findViewById(R.id.tv_item_content)).setText(activity ? item.getTitle() : item.getContent());
        ImageView image = (ImageView) view.findViewById(R.id.iv_item_image);
        // Images is a comma-separated string and only the first part is shown, so "a.jpg,b.jpg"
        // shows a.jpg. An empty or null string hides the image view.
        if (TextUtils.isEmpty(item.getImages())) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(context, item.getImages().split(",")[0], image, R.mipmap.bg_default_advertisement);
        }
        ((TextView) view.findViewById(R.id.tv_item_hotel)).setText(item.getHotelName());
        TextView like = (TextView) view.findViewById(R.id.tv_item_like);
        like.setText(String.valueOf(item.getDynamicLikeCount()));
        // The left drawable shows whether the current user liked the entry; the text is the raw
        // like count.
        CommonUtils.setDrawables(like, item.isDynamicLike() ? R.mipmap.ic_dynamic_list_like_y : R.mipmap.ic_dynamic_list_like_n, 0, 0, 0);
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onLike(item);
                }
            }
        });
        TextView comment = (TextView) view.findViewById(R.id.tv_item_comment);
        comment.setText("评论 " + item.getCommentCount());
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentListener != null) {
                    // Passes the position, not the item, so the listener has to look the entry up
                    // in the same data list.
                    commentListener.onComment(position);
                }
            }
        });
        ((TextView) view.findViewById(R.id.tv_item_share)).setText("分享 " + item.getShareCount());
        TextView join = (TextView) view.findViewById(R.id.tv_item_join);
        // The button is visible only for activities, and only when a join listener exists. Because
        // a gone view gets no clicks, this check is what keeps the unguarded onJoin call below
        // from running on a null listener.
        join.setVisibility(activity && joinListener != null ? View.VISIBLE : View.GONE);
        // The label and count are set even while the button is hidden; joined entries get the
        // joined prefix before the count.
        join.setText((item.isIsJoin() ? "已报名 " : "报名 ") + item.getJoinCount());
        join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinListener.onJoin(item);
            }
        });
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onAvatarClick(item);
                }
            }
        });
        return view;
    }

    public interface Listener {
        void onAvatarClick(NearDynamicModel.DataEntity item);
    }

    public interface ActionListener {
        void onLike(NearDynamicModel.DataEntity item);
    }

    public interface CommentListener {
        void onComment(int position);
    }

    public interface JoinListener {
        void onJoin(NearDynamicModel.DataEntity item);
    }
}
