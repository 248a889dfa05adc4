package unnamed;

import com.alvetia.travel.activity.dynamic.DynamicListFragment;

/**
 * 下拉刷新: 重新加载第一页
 */
public class LoadMoreCallback implements LoaderCallback {
    private final DynamicListFragment fragment;

    public LoadMoreCallback(DynamicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoad() {
        fragment.setPageIndex(1);
        fragment.requestDynamics();
    }
}
