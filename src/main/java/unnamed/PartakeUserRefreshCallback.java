/*
 * Pull-to-refresh for participants: page is set to 1 before loadData is called, so the reload
 * starts at the first page.
 */
package unnamed;

import com.alvetia.travel.activity.mine.activity.PartakeUserActivity;

/**
 * 下拉刷新: 第一页
 */
public class PartakeUserRefreshCallback implements LoaderCallback {
    private final PartakeUserActivity activity;

    public PartakeUserRefreshCallback(PartakeUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.page = 1;
        activity.loadData();
    }
}
