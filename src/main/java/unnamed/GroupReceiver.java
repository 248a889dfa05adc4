/*
 * Handles broadcasts for the group screen. A city-switch action reloads the stored city, updates
 * the location label and tells each group fragment to change city. Any other action is handled as
 * leaving a group, and the "jid" extra is removed from each fragment.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvetia.travel.activity.xmpp.ActivityGroupFragment;
import com.alvetia.travel.activity.xmpp.GroupActivity;
import com.alvetia.travel.activity.xmpp.GroupFragment;
import com.alvetia.travel.base.BaseFragment;

/**
 * 群组页面: 切换城市后两页都按新城市重新载入; 退出一个群后从 "我的群组" 里去掉它
 */
public class GroupReceiver extends BroadcastReceiver {
    private final GroupActivity activity;

    public GroupReceiver(GroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action other than switch-city goes to the removal branch.
        boolean switchCity = "com.alvetia.travel.action.switch.city".equals(intent.getAction());
        if (switchCity) {
            // The city is read before the fragments are notified so each one gets the new name.
            activity.cityName = PreferenceUtil.getString("city");
            activity.locationText.setText(CommonUtils.formatCity(activity.cityName));
        }
        // Fragments of other types are skipped.
        for (BaseFragment fragment : activity.fragments) {
            if (fragment instanceof GroupFragment) {
                if (switchCity) ((GroupFragment) fragment).changeCity(activity.cityName);
                else ((GroupFragment) fragment).removeGroup(intent.getStringExtra("jid"));
            } else if (fragment instanceof ActivityGroupFragment) {
                if (switchCity) ((ActivityGroupFragment) fragment).changeCity(activity.cityName);
                else ((ActivityGroupFragment) fragment).removeGroup(intent.getStringExtra("jid"));
            }
        }
    }
}
