/*
 * On the main looper, handles message 0 after sessions load. It hides the loading view, refreshes
 * the adapter and ends the pull refresh. It then shows the no-data layout when sessionMessages is
 * null or empty, and shows the list otherwise.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.alvetia.travel.activity.xmpp.MsgListFragment;

/** 会话列表载入完成: 刷新列表, 结束下拉, 没有会话时显示空页面 */
public class UiHandler extends Handler {
    private final MsgListFragment fragment;

    public UiHandler(MsgListFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Once the fragment has no activity, the message is dropped.
        if (msg.what != 0 || fragment.getActivity() == null) {
            return;
        }
        MsgListFragment.getLoadingView(fragment).setLoadingViewVisible(View.GONE);
        MsgListFragment.updateAdapterFor(fragment);
        MsgListFragment.getRefreshLayout(fragment).refreshComplete();
        boolean empty = fragment.sessionMessages == null || fragment.sessionMessages.isEmpty();
        MsgListFragment.getNoDataLayout(fragment).setVisibility(empty ? View.VISIBLE : View.GONE);
        MsgListFragment.getRecyclerView(fragment).setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
