/*
 * Pull-to-refresh for the nearby feed: the page index is reset to 1 before the request, so the
 * first page is fetched.
 */
package unnamed;

import com.alvetia.travel.activity.near.NearDynamicFragment;

/**
 * 附近动态下拉刷新: 重新加载第一页
 */
public class DynamicRefreshCallback implements LoaderCallback {
    private final NearDynamicFragment fragment;

    public DynamicRefreshCallback(NearDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoad() {
        fragment.pageIndex = 1;
        fragment.requestDynamics();
    }
}
