/*
 * Handles the menu of a comment on the post details screen. Reply targets the chosen comment in
 * the input bar, and delete removes it by its comment id.
 */
package unnamed;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.dynamic.DynamicDetailsActivity;
import com.alvetia.travel.model.CommentModel;

/**
 * 评论菜单: 回复这条评论, 或删除自己的评论
 */
public class CommentDialogListener implements CommentDialog.OnDeleteListener {
    private final DynamicDetailsActivity activity;

    public CommentDialogListener(DynamicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReply(int index) {
        if (activity.isFree()) {
            activity.toLogin();
            return;
        }
        // index is the comment's position in commentsPage, which must be the same list the adapter
        // showed when the menu was opened.
        CommentModel.DataEntity comment = activity.commentsPage.get(index);
        // Setting replyCommentId tells the input bar to send the next comment as a reply. The hint
        // then shows "reply" followed by the author's nickname before the input opens.
        activity.replyCommentId = comment.getCommmentID();
        activity.keyBoardBar.setEtChatHintText(activity.getString(R.string.dynamic_reply) + comment.getUserNickName());
        activity.keyBoardBar.openCommentInput();
    }

    @Override
    public void onDelete(int index) {
        // The delete is sent by the comment's id rather than its position.
        activity.deleteComment(activity.commentsPage.get(index).getCommmentID());
    }
}
