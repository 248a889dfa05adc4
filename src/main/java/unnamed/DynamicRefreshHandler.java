/*
 * Pull-to-refresh handler for the friend feed. Resetting pageIndex to 1 before loadDynamics makes
 * the load start from the first page, while the default handler still decides when a pull may
 * begin.
 */
package unnamed;

import com.alvetia.travel.activity.mine.FriendDynamicFragment;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 好友动态下拉刷新: 重新加载第一页
 */
public class DynamicRefreshHandler extends PtrDefaultHandler {
    private final FriendDynamicFragment fragment;

    public DynamicRefreshHandler(FriendDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.pageIndex = 1;
        fragment.loadDynamics();
    }
}
