/*
 * Handles the reply to deleting a comment. On result code 1000 it lowers the activity's comment
 * count by one, shows the new count and reloads the comments; any other parsed code shows the
 * failure toast.
 */
package unnamed;

import com.alvetia.travel.activity.dynamic.DynamicDetailsActivity;
import com.alvetia.travel.model.DeleteCommentModel;

/**
 * 删除评论的结果: 评论数减一, 重新加载评论
 */
public class DeleteCommentCallback extends ResponseCallback {
    private final DynamicDetailsActivity activity;

    public DeleteCommentCallback(DynamicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        DeleteCommentModel model = new JsonParser().parse(response, DeleteCommentModel.class);
        if (model != null && model.getResultCode() == 1000) {
            activity.commentCount--;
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
