package unnamed;

import com.alvetia.travel.activity.xmpp.ChattingActivity;
import com.alvetia.travel.activity.xmpp.FeedBackChatActivity;
import com.lantavel.XhsEmoticonsKeyBoardBar;

/** 输入栏的发送: 文字消息 (聊天走 XMPP, 意见反馈走 HTTP) */
public class KeyBoardBarListener implements XhsEmoticonsKeyBoardBar.KeyBoardBarViewListener {
    private ChattingActivity activity;
    private FeedBackChatActivity feedBackActivity;

    public KeyBoardBarListener(ChattingActivity activity) {
        this.activity = activity;
    }

    public KeyBoardBarListener(FeedBackChatActivity activity) {
        this.feedBackActivity = activity;
    }

    @Override
    public void OnSendBtnClick(String text) {
        if (feedBackActivity != null) {
            feedBackActivity.sendType = 0;
            feedBackActivity.executor.execute(feedBackActivity.new SendTask(text, 0));
            return;
        }
        ChattingActivity.setSendType(activity, 0);
        ChattingActivity.sendChatMessage(activity, text, 0, ChattingActivity.getMessages(activity).size(), null);
    }
}
