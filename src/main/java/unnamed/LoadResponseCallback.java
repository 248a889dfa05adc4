/*
 * Routes the reply for one page of comments back to whichever of two screens built the callback.
 * Each constructor fills one field and leaves the other null, so onSuccess and onFailed test list
 * first and otherwise use activity. On success, the pull-to-refresh and load-more indicators stop
 * before the response is handed on for parsing.
 */
package unnamed;

import com.alvetia.travel.activity.dynamic.DynamicCommentActivity;
import com.alvetia.travel.activity.mine.activity.CommentListActivity;

/**
 * 全部评论的一页 (酒店圈; 活动评论列表)
 */
public class LoadResponseCallback extends ResponseCallback {
    private DynamicCommentActivity activity;
    private CommentListActivity list;

    public LoadResponseCallback(DynamicCommentActivity activity) {
        this.activity = activity;
    }

    public LoadResponseCallback(CommentListActivity activity) {
        this.list = activity;
    }

    @Override
    public void onSuccess(String response) {
        if (list != null) {
            list.refreshLayout.refreshComplete();
            // The two screens' list views finish loading through different methods:
            // onLoadMoreComplete here and finishLoad below.
            list.listView.onLoadMoreComplete(true);
            list.handleResponse(response);
            return;
        }
        activity.refreshLayout.refreshComplete();
        activity.listView.finishLoad(true);
        activity.handleCommentResponse(response);
    }

    @Override
    public void onFailed(int code, String message) {
        if (list != null) {
            list.onLoadFailed(code, message);
            return;
        }
        activity.showLoadFailure(code, message);
    }
}
