package unnamed;

import com.alvetia.travel.activity.xmpp.ChattingActivity;

/** 聊天下拉: 加载更早的消息 */
public class LoadMoreCallback implements ScrollLoader.OnLoadListener {
    private final ChattingActivity activity;

    public LoadMoreCallback(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.new GroupMemberLoadThread().start();
    }
}
