/*
 * Sends a comment typed on the details screen's keyboard bar. A guest (isFree) is sent to login
 * and nothing is posted; any other user's text goes straight to the activity's sendComment.
 */
package unnamed;

import com.alvetia.travel.activity.dynamic.DynamicDetailsActivity;
import com.lantavel.DynamicCommentKeyBoardBar;

/**
 * 发送评论 (游客先登录)
 */
public class KeyBoardBarSendListener implements DynamicCommentKeyBoardBar.SendListener {
    private final DynamicDetailsActivity activity;

    public KeyBoardBarSendListener(DynamicDetailsActivity activity) {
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
