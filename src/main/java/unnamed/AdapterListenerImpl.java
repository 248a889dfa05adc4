/*
 * On the activity-place list, an avatar tap opens the poster's user center, passing the numeric
 * user ID as a string.
 */
package unnamed;

import com.alvetia.travel.activity.near.ActivityPlaceActivity;
import com.alvetia.travel.model.NearDynamicModel;

/**
 * 活动地点列表: 点头像进入发布者的个人中心
 */
public class AdapterListenerImpl implements DynamicAdapter.Listener {
    private final ActivityPlaceActivity activity;

    public AdapterListenerImpl(ActivityPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAvatarClick(NearDynamicModel.DataEntity item) {
        CommonUtils.openUserCenter(activity, String.valueOf(item.getUserID()));
    }
}
