/*
 * Pull-to-refresh for the activity place list: pageIndex is set to 1 before requestData is called,
 * so the first page is fetched.
 */
package unnamed;

import com.alvetia.travel.activity.near.ActivityPlaceActivity;

/**
 * 活动地点列表下拉刷新: 重新加载第一页
 */
public class PageRequestListener implements LoaderCallback {
    private final ActivityPlaceActivity activity;

    public PageRequestListener(ActivityPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.pageIndex = 1;
        activity.requestData();
    }
}
