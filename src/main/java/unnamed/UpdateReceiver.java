/*
 * Keeps the nearby dynamics list in step with broadcasts. The updateDynamicList action patches the
 * like, count, isFocus and join fields on matching items in place. Any other action resets to page
 * 1 and requests the list again.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvetia.travel.model.NearDynamicModel;
import com.alvetia.travel.activity.near.NearDynamicFragment;

/**
 * 附近动态: 赞 / 评论 / 报名变化时更新那一项, 发布或删除后重新加载
 */
public class UpdateReceiver extends BroadcastReceiver {
    private final NearDynamicFragment fragment;

    public UpdateReceiver(NearDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.alvetia.travel.activity.dynamic.like.comment.updateDynamicList".equals(intent.getAction())) {
            for (NearDynamicModel.DataEntity item : fragment.dynamics) {
                // Every item with this dynamicID is updated. Missing count extras become 0 rather
                // than keeping the old value.
                if (item.getDynamicID() == intent.getIntExtra("dynamicID", 0)) {
                    item.setDynamicLike(intent.getBooleanExtra("isLike", false));
                    item.setDynamicLikeCount(intent.getIntExtra("LikeCount", 0));
                    item.setCommentCount(intent.getIntExtra("CommentCount", 0));
                    item.setUserLike(intent.getBooleanExtra("isFocus", false));
                    // Broadcasts without an isJoin extra leave the join flag and join count as
                    // they were.
                    if (intent.hasExtra("isJoin")) {
                        item.setIsJoin(intent.getBooleanExtra("isJoin", false));
                        item.setJoinCount(intent.getIntExtra("JoinCount", 0));
                    }
                    // The adapter is notified once per matching item.
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        } else {
            fragment.pageIndex = 1;
            fragment.requestDynamics();
        }
    }
}
