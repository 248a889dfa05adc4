/*
 * Triggers the friend feed's refresh header as if the user had pulled it, on whichever thread this
 * runnable is posted to.
 */
package unnamed;

import com.alvetia.travel.activity.mine.FriendDynamicFragment;

/**
 * 好友动态: 打开时自动下拉刷新
 */
public class RefreshRunnable implements Runnable {
    private final FriendDynamicFragment fragment;

    public RefreshRunnable(FriendDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.autoRefresh();
    }
}
