/*
 * Routes the keyboard bar's button events to whichever of four screens built it. Each constructor
 * fills one field and leaves the other three null. Comment-click, like and share act only when the
 * details screen is set. Sending text checks the fields in a fixed order (details, comments,
 * feedback) and otherwise treats the listener as the chat screen's.
 */
package unnamed;

import android.widget.ImageView;

import com.alvetia.travel.activity.dynamic.DynamicCommentActivity;
import com.alvetia.travel.activity.dynamic.DynamicDetailsActivity;
import com.alvetia.travel.activity.xmpp.ChattingActivity;
import com.alvetia.travel.activity.xmpp.FeedBackChatActivity;
import com.lantavel.DynamicCommentKeyBoardBar;

/**
 * 评论栏的按钮: 发送 (两个页面), 赞、分享、评论 (详情页); 聊天输入栏的发送: 文字消息 (聊天走 XMPP, 意见反馈走 HTTP)
 */
public class KeyBoardBarListener implements DynamicCommentKeyBoardBar.KeyBoardBarViewListener {
    private DynamicDetailsActivity details;
    private DynamicCommentActivity comments;
    private ChattingActivity activity;
    private FeedBackChatActivity feedBackActivity;

    public KeyBoardBarListener(DynamicDetailsActivity activity) {
        details = activity;
    }

    public KeyBoardBarListener(DynamicCommentActivity activity) {
        comments = activity;
    }

    public KeyBoardBarListener(ChattingActivity activity) {
        this.activity = activity;
    }

    public KeyBoardBarListener(FeedBackChatActivity activity) {
        this.feedBackActivity = activity;
    }

    @Override
    public void onCommentClick() {
        // A guest (isFree) on the details screen who taps the comment box is sent to login instead
        // of typing.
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
            // Both comment screens hand the text to their own send listener, which does the guest
            // check before posting.
            details.keyBoardBarListener.onSend(text);
        } else if (comments != null) {
            comments.keyBoardListener.onSend(text);
        } else if (feedBackActivity != null) {
            // Feedback messages go over HTTP as a SendTask on the activity's executor, so the
            // request runs off the UI thread; type 0 is used for plain text here.
            feedBackActivity.sendType = 0;
            feedBackActivity.executor.execute(feedBackActivity.new SendTask(text, 0));
        } else {
            // This final branch assumes the chat constructor was used. The current size of the
            // chat's message list is passed as the new message's position.
            ChattingActivity.setSendType(activity, 0);
            ChattingActivity.sendChatMessage(activity, text, 0, ChattingActivity.getMessages(activity).size(), null);
        }
    }

    @Override
    public void onActionClick() {
    }
}
