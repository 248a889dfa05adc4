/*
 * Handles Reply from the activity comment menu. Guests are sent to login, and other users get the
 * reply dialog.
 */
package unnamed;

import com.alvetia.travel.activity.mine.activity.CommentListActivity;

/**
 * 活动评论菜单: 回复这条评论
 */
public class CommentDialogCallback implements CommentDialog.OnReplyListener {
    private final CommentListActivity activity;

    public CommentDialogCallback(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReply(int index) {
        if (activity.isFree()) {
            activity.toLogin();
            return;
        }
        // needRefresh is set before the reply dialog opens.
        activity.needRefresh = true;
        activity.showReplyDialog(false);
    }
}
