package unnamed;

import com.alvetia.travel.activity.mine.BlackListActivity;
import com.alvetia.travel.view.LoadMoreListView;

/**
 * 列表滑到底: 取下一页
 */
public class LoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
    private BlackListActivity blackListActivity;

    public LoadMoreListener(BlackListActivity activity) {
        this.blackListActivity = activity;
    }

    @Override
    public void onLoadMore() {
        if (blackListActivity != null) {
            blackListActivity.httpClient.request(blackListActivity.buildRequestUrl(), blackListActivity.requestCallback);
        }
    }
}
