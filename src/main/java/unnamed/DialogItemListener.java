/*
 * Prepares a reply to a comment. It records which comment is being answered, sets the input hint
 * to the reply prefix plus that commenter's nickname, and then opens the comment input.
 */
package unnamed;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.dynamic.DynamicCommentActivity;
import com.alvetia.travel.model.CommentModel;

/**
 * 回复选中的评论: 输入框提示回复谁并打开
 */
public class DialogItemListener implements CommentDialog.OnReplyListener {
    private final DynamicCommentActivity activity;

    public DialogItemListener(DynamicCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReply(int commentId) {
        // The id is stored first, so the reply targets this comment even when no matching entry is
        // found below.
        activity.replyCommentId = commentId;
        for (CommentModel.DataEntity comment : activity.allComments) {
            // There is no break, so if several entries share the id the last match sets the hint;
            // with no match the previous hint stays.
            if (comment.getCommmentID() == commentId) {
                activity.keyBoardBar.setEtChatHintText(activity.getString(R.string.dynamic_reply) + comment.getUserNickName());
            }
        }
        activity.keyBoardBar.openCommentInput();
    }
}
