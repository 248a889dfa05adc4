/*
 * Pull-to-refresh handler: page is set to 1 before loadData is called, so the reload starts from
 * the first page.
 */
package unnamed;

import com.alvetia.travel.activity.mine.MineServiceActivity;

/**
 * 我的服务下拉刷新: 重新取第一页
 */
public class MineServiceRefreshCallback implements LoaderCallback {
    private MineServiceActivity activity;

    public MineServiceRefreshCallback(MineServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.page = 1;
        activity.loadData();
    }
}
