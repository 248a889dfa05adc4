/*
 * Handles the result of liking or unliking a comment on the comment list. On code 1000, each
 * comment whose id equals the activity's commentId has its like flag flipped and its count
 * adjusted. The adapter is then told to redraw.
 */
package unnamed;

import com.alvetia.travel.activity.dynamic.DynamicCommentActivity;
import com.alvetia.travel.model.Base;
import com.alvetia.travel.model.CommentModel;

/**
 * 评论点赞的结果: 切换这条评论的赞
 */
public class LikeResponseCallback extends ResponseCallback {
    private final DynamicCommentActivity activity;

    public LikeResponseCallback(DynamicCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        Base model = new JsonParser().parse(response, Base.class);
        if (model == null || model.getResultCode() != 1000) {
            activity.mFailTextToast(model == null ? 0 : model.getResultCode(), model == null ? "" : model.getMessage());
            return;
        }
        // commentId must already hold the tapped comment's id when the response arrives, because
        // it is read only at this point.
        for (CommentModel.DataEntity comment : activity.allComments) {
            if (comment.getCommmentID() == activity.commentId) {
                comment.setIsLike(!comment.isIsLike());
                // The flag is flipped first, so the count moves with the new state: 2 likes
                // becomes 3 after liking, and 1 becomes 0 after unliking.
                comment.setLikeCount(comment.getLikeCount() + (comment.isIsLike() ? 1 : -1));
            }
        }
        activity.commentAdapter.notifyDataSetChanged();
    }
}
