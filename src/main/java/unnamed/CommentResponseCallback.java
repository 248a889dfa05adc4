/*
 * Handles the reply after a comment is posted. Only an instance built with a comment list activity
 * acts on it. On result code 1000 it closes the input dialog, marks the list as updated, counts
 * one more comment and reloads from page 1; otherwise it shows the failure toast.
 */
package unnamed;

import com.alvetia.travel.activity.dynamic.DynamicCommentActivity;
import com.alvetia.travel.activity.mine.activity.CommentListActivity;
import com.alvetia.travel.model.Base;

/**
 * 酒店圈全部评论页公开的回调 (页面里没有用到); 活动评论列表: 评论发出后评论数加一, 从第一页刷新
 */
public class CommentResponseCallback extends ResponseCallback {
    private CommentListActivity list;

    public CommentResponseCallback(DynamicCommentActivity activity) {
    }

    public CommentResponseCallback(CommentListActivity activity) {
        this.list = activity;
    }

    @Override
    public void onSuccess(String response) {
        // An instance made with the other constructor keeps list null, so both of its callbacks
        // return without doing anything.
        if (list == null) {
            return;
        }
        Base model = new JsonParser().parse(response, Base.class);
        if (model == null || model.getResultCode() != 1000) {
            // A reply that does not parse is reported as code 0 with empty text.
            list.mFailTextToast(model == null ? 0 : model.getResultCode(), model == null ? "" : model.getMessage());
            return;
        }
        if (list.inputDialog != null) {
            list.inputDialog.dismiss();
        }
        // isUpdated and commentCount are the values the back handler hands to the calling screen.
        list.isUpdated = true;
        list.commentCount++;
        list.page = 1;
        list.loadData();
    }

    @Override
    public void onFailed(int code, String message) {
        if (list != null) {
            list.mFailTextToast(code, message);
        }
    }
}
