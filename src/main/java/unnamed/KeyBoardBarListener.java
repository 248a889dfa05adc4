package unnamed;

import com.alvetia.travel.activity.xmpp.ChattingActivity;
import com.lantavel.XhsEmoticonsKeyBoardBar;

/** 输入栏的发送: 文字消息 */
public class KeyBoardBarListener implements XhsEmoticonsKeyBoardBar.KeyBoardBarViewListener {
    private final ChattingActivity activity;

    public KeyBoardBarListener(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnSendBtnClick(String text) {
        ChattingActivity.setSendType(activity, 0);
        ChattingActivity.sendChatMessage(activity, text, 0, ChattingActivity.getMessages(activity).size(), null);
    }
}
