/*
 * When the friend-dynamics list reaches its end, this asks the fragment to load its next batch of
 * dynamics.
 */
package unnamed;

import com.alvetia.travel.activity.mine.FriendDynamicFragment;

/**
 * 好友动态滑到底: 加载下一页
 */
public class LoadMoreHandler implements OnLoadMoreListener {
    private final FriendDynamicFragment fragment;

    public LoadMoreHandler(FriendDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadMore() {
        fragment.loadDynamics();
    }
}
