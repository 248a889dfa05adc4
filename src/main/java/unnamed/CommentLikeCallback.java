/*
 * Handles the server's reply to a comment like request. On result code 1000 it flips the like
 * state of the comment in the activity's commentsPage whose id equals the activity's commentId,
 * changes that comment's count to match, and redraws the comment list. Any other reply, or one
 * that does not parse, changes nothing.
 */
package unnamed;

import com.alvetia.travel.activity.dynamic.DynamicDetailsActivity;
import com.alvetia.travel.model.Base;
import com.alvetia.travel.model.CommentModel;

/**
 * 评论点赞的结果: 切换这条评论的赞
 */
public class CommentLikeCallback extends ResponseCallback {
    private final DynamicDetailsActivity activity;

    public CommentLikeCallback(DynamicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        Base model = new JsonParser().parse(response, Base.class);
        if (model == null || model.getResultCode() != 1000) {
            return;
        }
        // Every entry with a matching id is toggled, so the lookup relies on commentsPage holding
        // each comment id once.
        for (CommentModel.DataEntity comment : activity.commentsPage) {
            if (comment.getCommmentID() == activity.commentId) {
                comment.setIsLike(!comment.isIsLike());
                // The flag is flipped first, so the change follows the new state: a comment with 3
                // likes that was not liked becomes liked with 4.
                comment.setLikeCount(comment.getLikeCount() + (comment.isIsLike() ? 1 : -1));
            }
        }
        activity.commentAdapter.notifyDataSetChanged();
    }
}
