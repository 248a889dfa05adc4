/*
 * Retry action for the blacklist screen after a load fails. It shows the loading view again and
 * re-requests the list through the activity's shared HTTP client and callback.
 */
package unnamed;

import android.view.View;

import com.alvetia.travel.activity.mine.BlackListActivity;

/**
 * 黑名单加载失败后的重试
 */
public class LeftClickListener implements View.OnClickListener {
    private BlackListActivity activity;

    public LeftClickListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingView.setLoadingViewVisible(View.VISIBLE);
        // Resetting to 1 makes the retry start from the first page, whichever page had failed.
        activity.pageIndex = 1;
        activity.httpClient.request(activity.buildRequestUrl(), activity.requestCallback);
    }
}
