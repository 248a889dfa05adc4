/*
 * Follows the same flow as the activity item but opens the community publishing screen for a
 * result. The menu closes, guests go to login, and others start publishing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.alvetia.travel.activity.dynamic.CommunityPublishingActivity;
import com.alvetia.travel.activity.near.NearDynamicFragment;

/**
 * 发布菜单: 发布酒店圈 (游客先去登录), 发布后回来刷新 (请求码 101)
 */
public class PublishHotelClickListener implements View.OnClickListener {
    private final NearDynamicFragment fragment;

    public PublishHotelClickListener(NearDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.actionMenu.close(false);
        if (fragment.getBaseActivity().isFree()) {
            fragment.getBaseActivity().toLogin();
            return;
        }
        // Request code 101 lets the fragment's onActivityResult recognise the return from this
        // screen.
        fragment.startActivityForResult(new Intent(fragment.getActivity(), CommunityPublishingActivity.class), 101);
    }
}
