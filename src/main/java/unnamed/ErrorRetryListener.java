/*
 * One click handler serves two screens: whichever constructor was used fills one of the two
 * fields, and onClick branches on that. The details screen reloads its content with the loading
 * view shown, while the comment screen simply closes.
 */
package unnamed;

import android.view.View;

import com.alvetia.travel.activity.dynamic.DynamicCommentActivity;
import com.alvetia.travel.activity.dynamic.DynamicDetailsActivity;

/**
 * 详情页: 重新加载详情; 评论列表: 返回
 */
public class ErrorRetryListener implements View.OnClickListener {
    private DynamicDetailsActivity details;
    private DynamicCommentActivity comments;

    public ErrorRetryListener(DynamicDetailsActivity activity) {
        details = activity;
    }

    public ErrorRetryListener(DynamicCommentActivity activity) {
        comments = activity;
    }

    @Override
    public void onClick(View v) {
        // details is null when built for the comment screen, so the else branch runs only there.
        if (details != null) {
            details.loadingView.setLoadingViewVisible(View.VISIBLE);
            details.loadDynamicDetail();
        } else {
            comments.finish();
        }
    }
}
