package unnamed;

import android.content.Intent;
import android.view.View;

import com.alvetia.travel.activity.MainActivity;

/**
 * 主页发布菜单: 发布活动 (游客先去登录)
 */
public class ActivityPublishClickListener implements View.OnClickListener {
    private MainActivity mainActivity;
    private final String publishScreen;

    public ActivityPublishClickListener(MainActivity activity) {
        this(activity, "com.alvetia.travel.activity.mine.activity.PublishActivitiesActivity");
    }

    ActivityPublishClickListener(MainActivity activity, String publishScreen) {
        this.mainActivity = activity;
        this.publishScreen = publishScreen;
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
        intent.setClassName(mainActivity, publishScreen);
        mainActivity.startActivity(intent);
    }
}
