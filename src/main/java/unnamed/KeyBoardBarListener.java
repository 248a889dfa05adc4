package unnamed;

import android.widget.ImageView;

import com.alvetia.travel.activity.dynamic.DynamicCommentActivity;
import com.alvetia.travel.activity.dynamic.DynamicDetailsActivity;
import com.lantavel.DynamicCommentKeyBoardBar;

/**
 * 评论栏的按钮: 发送 (两个页面), 赞、分享、评论 (详情页)
 */
public class KeyBoardBarListener implements DynamicCommentKeyBoardBar.KeyBoardBarViewListener {
    private DynamicDetailsActivity details;
    private DynamicCommentActivity comments;

    public KeyBoardBarListener(DynamicDetailsActivity activity) {
        details = activity;
    }

    public KeyBoardBarListener(DynamicCommentActivity activity) {
        comments = activity;
    }

    @Override
    public void onCommentClick() {
        if (details != null && details.isFree()) {
            details.toLogin();
        }
    }

    @Override
    public void onKeyboardStateChanged(int state, int height, ImageView faceButton) {
    }

    @Override
    public void onLike() {
        if (details != null) {
            details.onPraiseClick();
        }
    }

    @Override
    public void onShare() {
        if (details != null) {
            details.share(true);
        }
    }

    @Override
    public void onSendText(String text) {
        if (details != null) {
            details.keyBoardBarListener.onSend(text);
        } else {
            comments.keyBoardListener.onSend(text);
        }
    }

    @Override
    public void onActionClick() {
    }
}
