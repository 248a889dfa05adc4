/*
 * Loads more of the nearby feed when the list reaches its end. It calls requestDynamics without
 * touching pageIndex, unlike refresh and retry, which reset it to 1 first.
 */
package unnamed;

import com.alvetia.travel.view.LoadMoreListView;
import com.alvetia.travel.activity.near.NearDynamicFragment;

/**
 * 附近动态滑到底: 加载下一页
 */
public class DynamicLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
    private final NearDynamicFragment fragment;

    public DynamicLoadMoreListener(NearDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.requestDynamics();
    }
}
