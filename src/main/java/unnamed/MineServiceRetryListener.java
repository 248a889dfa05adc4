/*
 * Retry after a failed load: shows the loading view again, sets page to 1, then calls loadData, so
 * the list is fetched again from the first page.
 */
package unnamed;

import android.view.View;

import com.alvetia.travel.activity.mine.MineServiceActivity;

/**
 * 我的服务加载失败后的重试
 */
public class MineServiceRetryListener implements View.OnClickListener {
    private MineServiceActivity activity;

    public MineServiceRetryListener(MineServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingView.setLoadingViewVisible(View.VISIBLE);
        activity.page = 1;
        activity.loadData();
    }
}
