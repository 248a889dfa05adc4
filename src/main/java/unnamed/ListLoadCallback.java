/*
 * Pull-to-refresh on the blacklist: resets the activity's paging to page 1 and loadState to 0,
 * then requests the list with the activity's shared client and callback.
 */
package unnamed;

import com.alvetia.travel.activity.mine.BlackListActivity;

/**
 * 黑名单下拉刷新: 重新取第一页
 */
public class ListLoadCallback implements LoaderCallback {
    private BlackListActivity activity;

    public ListLoadCallback(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        // Paging goes back to 1 before the URL is built, so the refresh fetches the first page.
        activity.pageIndex = 1;
        activity.loadState = 0;
        activity.httpClient.request(activity.buildRequestUrl(), activity.requestCallback);
    }
}
