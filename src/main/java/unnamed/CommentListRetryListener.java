/*
 * Retry button handler for the comment list after a load has failed.
 */
package unnamed;

import android.view.View;

import com.alvetia.travel.activity.mine.activity.CommentListActivity;

/**
 * 加载失败后重试
 */
public class CommentListRetryListener implements View.OnClickListener {
    private final CommentListActivity activity;

    public CommentListRetryListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The loading view is shown again before the request, so the user sees progress instead of
        // the error state while loadData runs.
        activity.loadingView.setLoadingViewVisible(View.VISIBLE);
        activity.loadData();
    }
}
