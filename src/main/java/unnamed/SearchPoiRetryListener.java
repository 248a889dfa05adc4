/*
 * Retry handler that calls searchPoi with the trimmed search-box text, the same call the load-more
 * listener makes.
 */
package unnamed;

import android.view.View;

import com.alvetia.travel.activity.xmpp.SearchSendPositionActivity;

/**
 * 搜索失败后再搜一次
 */
public class SearchPoiRetryListener implements View.OnClickListener {
    private final SearchSendPositionActivity activity;

    public SearchPoiRetryListener(SearchSendPositionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchPoi(SearchSendPositionActivity.getSearchInput(activity).getText().toString().trim());
    }
}
