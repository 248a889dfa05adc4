/*
 * Handles the response after a comment is posted on the post detail screen. On result code 1000 it
 * bumps the count, leaves reply mode, refreshes the count view and reloads the comments; any other
 * parsed code shows a failure toast.
 */
package unnamed;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.dynamic.DynamicDetailsActivity;
import com.alvetia.travel.model.Base;

/**
 * 评论发出后: 评论数加一, 不再是回复, 重新加载评论
 */
public class PostCommentCallback extends ResponseCallback {
    private final DynamicDetailsActivity activity;

    public PostCommentCallback(DynamicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        Base model = new JsonParser().parse(response, Base.class);
        if (model != null && model.getResultCode() == 1000) {
            activity.commentCount++;
            // Resetting replyCommentId to 0 ends reply mode, and the input hint returns to the
            // plain comment text to match.
            activity.replyCommentId = 0;
            activity.keyBoardBar.setEtChatHintText(activity.getString(R.string.dynamic_comment_hint));
            activity.refreshCommentCountView();
            activity.loadComments();
        } else if (model != null) {
            activity.mFailTextToast(model.getResultCode(), model.getMessage());
        }
    }

    @Override
    public void onFailed(int code, String message) {
        activity.mFailTextToast(code, message);
    }
}
