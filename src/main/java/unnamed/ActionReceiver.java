package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvetia.travel.activity.near.NearPeopleFragment;

/**
 * 附近的人: 关系变化, 登录状态变化, 切换城市
 */
public class ActionReceiver extends BroadcastReceiver {
    private NearPeopleFragment fragment;

    public ActionReceiver(NearPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (fragment != null) {
            if ("com.alvetia.travel.action.relation.processing".equals(intent.getAction())) {
                fragment.updateRelationship(intent.getIntExtra("userID", 0), intent.getIntExtra("type", 0));
            } else {
                fragment.pageIndex = 1;
                fragment.requestData();
            }
        }
    }
}
