/*
 * Retry handler for FocusActivity: it shows the loading view, resets page to 1 and loads again, so
 * a retry always restarts from the first page.
 */
package unnamed;

import android.view.View;

import com.alvetia.travel.activity.mine.FocusActivity;

/**
 * 粉丝 / 关注加载失败后的重试
 */
public class FocusRetryClickListener implements View.OnClickListener {
    private FocusActivity activity;

    public FocusRetryClickListener(FocusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingView.setLoadingViewVisible(View.VISIBLE);
        activity.page = 1;
        activity.loadData();
    }
}
