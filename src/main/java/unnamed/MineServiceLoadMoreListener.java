/*
 * Asks the service page for more rows when the list reaches its end, calling loadData with
 * activity.page left as it is, unlike refresh and retry, which reset it.
 */
package unnamed;

import com.alvetia.travel.activity.mine.MineServiceActivity;
import com.alvetia.travel.view.LoadMoreListView;

/**
 * 我的服务滑到底: 取下一页
 */
public class MineServiceLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
    private MineServiceActivity activity;

    public MineServiceLoadMoreListener(MineServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadData();
    }
}
