/*
 * Opens the user center of the poster whose avatar was tapped in a feed list, passing the numeric
 * user id as a string.
 */
package unnamed;

import com.alvetia.travel.activity.dynamic.DynamicListFragment;
import com.alvetia.travel.model.NearDynamicModel;

/**
 * 点列表项的头像进入发布者的个人中心
 */
public class DynamicItemListener implements DynamicAdapter.Listener {
    private final DynamicListFragment fragment;

    public DynamicItemListener(DynamicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAvatarClick(NearDynamicModel.DataEntity item) {
        CommonUtils.openUserCenter(fragment.getActivity(), String.valueOf(item.getUserID()));
    }
}
