/*
 * Logs the focus reply text; the constructor keeps no reference, and errors fall through the base
 * chain.
 */
package unnamed;

import com.alvetia.travel.activity.xmpp.ChattingActivity;

/** 打开单聊时关注对方的结果: 只记日志 */
public class RoomJoinCallback extends ResponseCallback {

    public RoomJoinCallback(ChattingActivity activity) {
    }

    @Override
    public void onResponse(String response) {
        ToastUtil.debug("focus " + response);
    }
}
