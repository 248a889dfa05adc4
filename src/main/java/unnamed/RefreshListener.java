/*
 * On pull down of the conversation list, reloads the fragment's messages and then closes the
 * refresh header.
 */
package unnamed;

import com.alvetia.travel.activity.xmpp.MsgListFragment;

/** 会话列表下拉: 重新载入 */
public class RefreshListener implements ScrollLoader.OnLoadListener {
    private final MsgListFragment fragment;

    public RefreshListener(MsgListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoad() {
        // refreshComplete runs only after loadMessagesFor returns, on the same thread.
        MsgListFragment.loadMessagesFor(fragment);
        MsgListFragment.getRefreshLayout(fragment).refreshComplete();
    }
}
