/*
 * When a broadcast's dynamicID matches this detail page, takes its commentCount, refreshes the
 * count view and reloads the comments.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvetia.travel.activity.dynamic.DynamicDetailsActivity;

/**
 * 在全部评论页评论后, 详情页更新评论数和评论
 */
public class UpdateBroadcastReceiver extends BroadcastReceiver {
    private final DynamicDetailsActivity activity;

    public UpdateBroadcastReceiver(DynamicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing dynamicID extra reads as 0, which matches only a page whose dynamicId is 0.
        if (intent.getIntExtra("dynamicID", 0) == activity.dynamicId) {
            // A missing commentCount extra keeps the current count.
            activity.commentCount = intent.getIntExtra("commentCount", activity.commentCount);
            activity.refreshCommentCountView();
            activity.loadComments();
        }
    }
}
