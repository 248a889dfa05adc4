/*
 * Routes like clicks from the comment adapter to whichever comment screen created it. Guest users
 * are sent to login instead.
 */
package unnamed;

import com.alvetia.travel.activity.dynamic.DynamicCommentActivity;
import com.alvetia.travel.activity.dynamic.DynamicDetailsActivity;

/**
 * 给评论点赞 (游客先登录)
 */
public class CommentAdapterListener implements CommentAdapter.ClickPraiseListener {
    private DynamicDetailsActivity details;
    private DynamicCommentActivity comments;

    public CommentAdapterListener(DynamicDetailsActivity activity) {
        details = activity;
    }

    public CommentAdapterListener(DynamicCommentActivity activity) {
        comments = activity;
    }

    @Override
    public void clickPraiseListener(int position) {
        // Exactly one of the two activities is set. The details screen is checked first, and
        // otherwise the comment-list screen is used.
        if (details != null) {
            if (details.isFree()) {
                details.toLogin();
            } else {
                details.loadCommentLike(position);
            }
        } else if (comments.isFree()) {
            comments.toLogin();
        } else {
            comments.toggleLike(position);
        }
    }
}
