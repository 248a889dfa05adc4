package unnamed;

import android.content.Intent;
import android.view.View;

import com.alvetia.travel.activity.MainActivity;

/**
 * 主页发布菜单: 发布酒店动态 (游客先去登录)
 */
public class HotelPublishClickListener implements View.OnClickListener {
    private MainActivity mainActivity;

    public HotelPublishClickListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mainActivity.publishMenu.close(false);
        mainActivity.bgView.setVisibility(View.GONE);
        mainActivity.blurView.setVisibility(View.GONE);
        if (mainActivity.isFree()) {
            mainActivity.toLogin();
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(mainActivity, "com.alvetia.travel.activity.dynamic.CommunityPublishingActivity");
        mainActivity.startActivity(intent);
    }
}
