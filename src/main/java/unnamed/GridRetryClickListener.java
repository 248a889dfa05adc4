/*
 * Retry button for the people grid: it shows the loading view again, then re-issues the request.
 */
package unnamed;

import android.view.View;

import com.alvetia.travel.activity.near.GridNearPeopleFragment;

/**
 * 加载失败后重试
 */
public class GridRetryClickListener implements View.OnClickListener {
    private final GridNearPeopleFragment fragment;

    public GridRetryClickListener(GridNearPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The loading view is shown first so progress is visible while the retry runs.
        fragment.loadingView.setLoadingViewVisible(View.VISIBLE);
        fragment.requestData();
    }
}
