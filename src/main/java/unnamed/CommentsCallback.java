/*
 * Loads the first comments shown on the details page. A usable reply replaces the activity's
 * commentsPage and draws it. A bad reply or a failed request only refreshes the comment count
 * view.
 */
package unnamed;

import com.alvetia.travel.activity.dynamic.DynamicDetailsActivity;
import com.alvetia.travel.model.CommentListModel;

/**
 * 详情页的前几条评论
 */
public class CommentsCallback extends ResponseCallback {
    private final DynamicDetailsActivity activity;

    public CommentsCallback(DynamicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        CommentListModel model = new JsonParser().parse(response, CommentListModel.class);
        if (model != null && model.getResultCode() == 1000 && model.getData() != null) {
            // The like callback later searches commentsPage by comment id, so it must hold the
            // list that is on screen.
            activity.commentsPage = model.getData();
            activity.showComments(activity.commentsPage);
        } else {
            activity.refreshCommentCountView();
        }
    }

    @Override
    public void onFailed(int code, String message) {
        activity.refreshCommentCountView();
    }
}
