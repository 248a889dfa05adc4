/*
 * Load-more handler that calls searchPoi again with the trimmed text now in the search box, so the
 * keyword is read fresh on each load.
 */
package unnamed;

import com.alvetia.travel.activity.xmpp.SearchSendPositionActivity;
import com.alvetia.travel.view.LoadMoreListView;

/**
 * 同一个关键字的下一页地点
 */
public class SearchPoiLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
    private final SearchSendPositionActivity activity;

    public SearchPoiLoadMoreListener(SearchSendPositionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.searchPoi(SearchSendPositionActivity.getSearchInput(activity).getText().toString().trim());
    }
}
