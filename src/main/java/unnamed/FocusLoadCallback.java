/*
 * Loader callback that resets FocusActivity to page 1 before loading, so the reload starts from
 * the first page.
 */
package unnamed;

import com.alvetia.travel.activity.mine.FocusActivity;

/**
 * 粉丝 / 关注下拉刷新: 重新取第一页
 */
public class FocusLoadCallback implements LoaderCallback {
    private FocusActivity activity;

    public FocusLoadCallback(FocusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.page = 1;
        activity.loadData();
    }
}
