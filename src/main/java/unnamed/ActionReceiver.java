/*
 * Serves two screens. Each constructor sets just one target, so an instance updates either the
 * activity place list or the nearby people fragment. The broadcast action decides between an
 * in-place change to one item and a full reload from page 1.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvetia.travel.activity.near.ActivityPlaceActivity;
import com.alvetia.travel.activity.near.NearPeopleFragment;

/**
 * 附近的人: 关系变化, 登录状态变化, 切换城市; 活动地点列表: 活动的赞 / 评论 / 报名变化, 删除, 发布
 */
public class ActionReceiver extends BroadcastReceiver {
    private NearPeopleFragment fragment;
    private ActivityPlaceActivity placeActivity;

    public ActionReceiver(NearPeopleFragment fragment) {
        this.fragment = fragment;
    }

    public ActionReceiver(ActivityPlaceActivity activity) {
        this.placeActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (placeActivity != null) {
            String action = intent.getAction();
            if ("com.alvetia.travel.activity.dynamic.like.comment.updateDynamicList".equals(action)) {
                // hasExtra("isJoin") marks join updates apart from like and comment ones. Missing
                // int extras default to 0 and booleans to false.
                placeActivity.updateItemState(intent.getIntExtra("dynamicID", 0), intent.getBooleanExtra("isLike", false),
                        intent.getIntExtra("LikeCount", 0), intent.getIntExtra("CommentCount", 0),
                        intent.getBooleanExtra("isFocus", false), 0, intent.hasExtra("isJoin"),
                        intent.getIntExtra("JoinCount", 0), intent.getBooleanExtra("isJoin", false));
            } else if ("com.alvetia.travel.action.delete.activity".equals(action)) {
                placeActivity.removeActivity(intent.getIntExtra("activityID", 0));
            } else if ("com.alvetia.travel.activity.dynamic.updateDynamicList".equals(action)) {
                placeActivity.removeActivityById(intent.getIntExtra("dynamicID", 0));
            } else {
                // Any other action resets paging to page 1 and reloads the list.
                placeActivity.pageIndex = 1;
                placeActivity.requestData();
            }
        }
        if (fragment != null) {
            // The relation action updates one user in place; any other action reloads from page 1.
            if ("com.alvetia.travel.action.relation.processing".equals(intent.getAction())) {
                fragment.updateRelationship(intent.getIntExtra("userID", 0), intent.getIntExtra("type", 0));
            } else {
                fragment.pageIndex = 1;
                fragment.requestData();
            }
        }
    }
}
