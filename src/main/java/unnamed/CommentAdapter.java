/*
 * List adapter for comments. Each row shows a circular avatar at a configurable square size, the
 * nickname (with "reply" and the target's name when the comment replies to someone), the content,
 * the time and a like count. Like clicks are forwarded by row position to an optional
 * ClickPraiseListener.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.CommentModel;

import java.util.List;

/**
 * 评论列表: 头像、昵称 (回复某人)、内容、时间, 活动评论还有点赞
 */
public class CommentAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Replaced by setData without refreshing the list, so callers call notifyDataSetChanged
     * afterwards.
     */
    private List<? extends CommentModel.DataEntity> data;
    /**
     * Width and height in pixels of the square avatar.
     */
    private final int avatarSize;
    private int type;
    /**
     * Starts true in the constructors, and controls whether the like count is shown.
     */
    private boolean likeVisible;
    private boolean expanded;
    private ClickPraiseListener praiseListener;

    public CommentAdapter(Context context, List<? extends CommentModel.DataEntity> data, int avatarSize, int type) {
        this.context = context;
        this.data = data;
        this.avatarSize = avatarSize;
        this.type = type;
        this.likeVisible = true;
    }

    /** 活动评论列表 (CommentListActivity) */
    public CommentAdapter(List<? extends CommentModel.DataEntity> data, Context context) {
        // Activity comments use an avatar twice the distance_15 dimension and type 1.
        this(context, data, context.getResources().getDimensionPixelSize(R.dimen.distance_15) * 2, 1);
    }

    public void setData(List<? extends CommentModel.DataEntity> data) {
        this.data = data;
    }

    /** 0 = 酒店圈评论, 1 = 活动评论 */
    public void setType(int type) {
        this.type = type;
    }

    public void setLikeVisible(boolean likeVisible) {
        this.likeVisible = likeVisible;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setClickPraiseListener(ClickPraiseListener listener) {
        praiseListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before data arrives.
        return data == null ? 0 : data.size();
    }

    @Override
    public CommentModel.DataEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
        }
        CommentModel.DataEntity comment = data.get(position);
        ImageView avatar = (ImageView) view.findViewById(R.id.iv_comment_avatar);
        // New layout params are set on every bind, so a recycled row always gets this adapter's
        // avatar size.
        avatar.setLayoutParams(new LinearLayout.LayoutParams(avatarSize, avatarSize));
        ImageLoader.getInstance().displayCircleImage(context, comment.getUserAvatar(), avatar, R.mipmap.ic_default_circle_avater);
        String name = comment.getUserNickName();
        // With a target nickname, "A" replying to "B" shows as "A reply B", using the
        // dynamic_reply string.
        if (!TextUtils.isEmpty(comment.getTargetUserNickName())) {
            name += " " + context.getString(R.string.dynamic_reply) + " " + comment.getTargetUserNickName();
        }
        ((TextView) view.findViewById(R.id.tv_comment_nickname)).setText(name);
        ((TextView) view.findViewById(R.id.tv_comment_content)).setText(comment.getContent());
        ((TextView) view.findViewById(R.id.tv_comment_time)).setText(comment.getCreateDate());
        TextView like = (TextView) view.findViewById(R.id.tv_comment_like);
        like.setVisibility(likeVisible ? View.VISIBLE : View.GONE);
        like.setText(String.valueOf(comment.getLikeCount()));
        // The heart icon reflects whether the current user has liked the comment.
        CommonUtils.setDrawables(like, comment.isIsLike() ? R.mipmap.ic_dynamic_list_like_y : R.mipmap.ic_dynamic_list_like_n, 0, 0, 0);
        // The listener is set again on each bind, so a recycled row reports its current position.
        // It is read at click time, so it can be set after the rows are built.
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (praiseListener != null) {
                    praiseListener.clickPraiseListener(position);
                }
            }
        });
        return view;
    }

    public interface ClickPraiseListener {
        void clickPraiseListener(int position);
    }
}
