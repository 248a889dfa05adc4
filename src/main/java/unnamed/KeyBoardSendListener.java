/*
 * Sends a comment typed on the full comment list screen. A guest (isFree) is redirected to login
 * and nothing is posted; any other user's text goes to the activity's sendComment.
 */
package unnamed;

import com.alvetia.travel.activity.dynamic.DynamicCommentActivity;
import com.lantavel.DynamicCommentKeyBoardBar;

/**
 * 发送评论 (游客先登录)
 */
public class KeyBoardSendListener implements DynamicCommentKeyBoardBar.SendListener {
    private final DynamicCommentActivity activity;

    public KeyBoardSendListener(DynamicCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSend(String text) {
        if (activity.isFree()) {
            activity.toLogin();
        } else {
            activity.sendComment(text);
        }
    }
}
