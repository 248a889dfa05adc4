/*
 * Shows the fragment's background overlay while the floating action menu is open. On close it
 * hides the overlay with GONE, not INVISIBLE, so it takes no layout space.
 */
package unnamed;

import android.view.View;

import com.github.clans.fab.FloatingActionMenu;
import com.alvetia.travel.activity.near.NearDynamicFragment;

/**
 * 发布菜单打开时显示背景遮罩
 */
public class MenuToggleListener implements FloatingActionMenu.OnMenuToggleListener {
    private final NearDynamicFragment fragment;

    public MenuToggleListener(NearDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuToggle(boolean opened) {
        fragment.bgView.setVisibility(opened ? View.VISIBLE : View.GONE);
    }
}
