/*
 * Shows the main screen's dimming background and blur views while the floating action menu is
 * open. It sets both to GONE when the menu closes, so while it is shut they take no touches and no
 * layout space.
 */
package unnamed;

import android.view.View;

import com.alvetia.travel.activity.MainActivity;
import com.github.clans.fab.FloatingActionMenu;

/**
 * 主页发布菜单: 打开时背景模糊并可点击关闭
 */
public class PublishMenuToggleListener implements FloatingActionMenu.OnMenuToggleListener {
    private MainActivity mainActivity;

    public PublishMenuToggleListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onMenuToggle(boolean opened) {
        mainActivity.bgView.setVisibility(opened ? View.VISIBLE : View.GONE);
        mainActivity.blurView.setVisibility(opened ? View.VISIBLE : View.GONE);
    }
}
