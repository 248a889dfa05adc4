/*
 * Once the server answers the leave-room request, leaves the shared multi-user chat on a
 * background thread and closes the chat screen. On error it only closes the screen.
 */
package unnamed;

import com.alvetia.travel.activity.xmpp.ChattingActivity;

/** 退出酒店聊天室 (服务器记下后): 离开聊天室, 关闭页面 */
public class PostRoomCallback extends ResponseCallback {
    private final ChattingActivity activity;

    public PostRoomCallback(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Leaving sends network traffic, so it runs off the calling thread; finish does not wait
        // for it.
        new Thread() {
            @Override
            public void run() {
                try {
                    // A failure to leave is only logged.
                    if (ChattingActivity.multiUserChat != null) ChattingActivity.multiUserChat.leave();
                } catch (Exception e) {
                    ToastUtil.error("leave room " + e);
                }
            }
        }.start();
        activity.finish();
    }

    @Override
    public void onError(String error) {
        activity.finish();
    }
}
