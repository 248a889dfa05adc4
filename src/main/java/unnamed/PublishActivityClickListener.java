/*
 * Handles a tap on the publish-activity item of the fragment's floating action menu. The menu
 * closes, a guest user (isFree) is sent to login, and a signed-in user gets the publishing screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.alvetia.travel.activity.mine.activity.PublishActivitiesActivity;
import com.alvetia.travel.activity.near.NearDynamicFragment;

/**
 * 发布菜单: 发布活动 (游客先去登录)
 */
public class PublishActivityClickListener implements View.OnClickListener {
    private final NearDynamicFragment fragment;

    public PublishActivityClickListener(NearDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Closed first and without animation, so the menu is shut whichever branch follows.
        fragment.actionMenu.close(false);
        if (fragment.getBaseActivity().isFree()) {
            fragment.getBaseActivity().toLogin();
            return;
        }
        fragment.startActivity(new Intent(fragment.getActivity(), PublishActivitiesActivity.class));
    }
}
