package unnamed;

import android.support.v7.widget.DefaultItemAnimator;

/** 聊天气泡的进出动画 */
public class ChatItemAnimator extends DefaultItemAnimator {
}
