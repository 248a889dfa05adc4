package unnamed;

import android.support.v7.widget.RecyclerView;

import com.alvetia.travel.activity.xmpp.ChattingActivity;

/** 滑动聊天列表时收起键盘和面板 */
public class ScrollListener extends RecyclerView.OnScrollListener {
    private final ChattingActivity activity;

    public ScrollListener(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            ChattingActivity.getKeyBoardBar(activity).d();
        }
    }
}
