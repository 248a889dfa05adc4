/*
 * Broadcast receiver that keeps every created feed list in step with changes made elsewhere. The
 * intent action picks the update: like, comment, follow and join state for one entry, removal of
 * one entry, new coordinates after a city switch, or a full reload for any other action. Pages
 * whose view has not been created yet are skipped.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvetia.travel.activity.dynamic.DynamicFragment;
import com.alvetia.travel.activity.dynamic.DynamicListFragment;
import com.alvetia.travel.base.BaseFragment;

/**
 * 动态列表的同步: 发布/删除后刷新, 详情页的赞、评论、关注状态带回列表, 切换城市后重新定位
 */
public class DynamicUpdateReceiver extends BroadcastReceiver {
    private final DynamicFragment fragment;

    public DynamicUpdateReceiver(DynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast that arrives before the child pages exist does nothing.
        if (fragment.fragments == null) {
            return;
        }
        String action = intent.getAction();
        for (BaseFragment item : fragment.fragments) {
            DynamicListFragment page = (DynamicListFragment) item;
            if (page.getView() == null) {
                continue;
            }
            if ("com.alvetia.travel.activity.dynamic.like.comment.updateDynamicList".equals(action)) {
                // Missing extras fall back to 0 or false. The separate hasExtra flag tells the
                // page whether join data came with the intent at all, which a false isJoin alone
                // cannot show.
                page.updateDynamicState(intent.getIntExtra("dynamicID", 0), intent.getBooleanExtra("isLike", false),
                        intent.getIntExtra("LikeCount", 0), intent.getIntExtra("CommentCount", 0),
                        intent.getBooleanExtra("isFocus", false), intent.getIntExtra("postsUserID", 0),
                        intent.hasExtra("isJoin"), intent.getIntExtra("JoinCount", 0), intent.getBooleanExtra("isJoin", false));
            } else if ("com.alvetia.travel.activity.dynamic.updateDynamicList".equals(action)) {
                page.removeDynamic(intent.getIntExtra("dynamicID", 0));
            } else if ("com.alvetia.travel.action.switch.city".equals(action)) {
                // Coordinates are read from preferences, so they must be saved there before this
                // broadcast is sent.
                page.updateLocation(PreferenceUtil.getString("latitude"), PreferenceUtil.getString("longitude"));
            } else {
                // Any action not matched above, including a null action, reloads the page fully.
                page.reload();
            }
        }
    }
}
