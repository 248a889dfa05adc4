/*
 * Retry after a failed load: shows the loading view, then calls loadData with page left as it was,
 * unlike the refresh handler, which resets it.
 */
package unnamed;

import android.view.View;

import com.alvetia.travel.activity.mine.activity.PartakeUserActivity;

/**
 * 加载失败后重试
 */
public class PartakeUserRetryListener implements View.OnClickListener {
    private final PartakeUserActivity activity;

    public PartakeUserRetryListener(PartakeUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingView.setLoadingViewVisible(View.VISIBLE);
        activity.loadData();
    }
}
