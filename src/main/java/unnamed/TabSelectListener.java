/*
 * Shows the main page's publish menu when tab index 3 is selected, and hides it for every other
 * index.
 */
package unnamed;

import com.alvetia.travel.activity.MainActivity;

/**
 * 主页: 切换 tab; 动态 tab (3) 上显示发布按钮
 */
public class TabSelectListener implements TabBar.OnTabSelectListener {
    private MainActivity mainActivity;

    public TabSelectListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onTabSelected(int index) {
        if (index == 3) {
            mainActivity.showPublishMenu();
        } else {
            mainActivity.hidePublishMenu();
        }
    }
}
