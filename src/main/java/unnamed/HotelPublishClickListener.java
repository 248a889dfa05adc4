/*
 * Publish menu entry that targets CommunityPublishingActivity and starts the built intent from
 * MainActivity with plain startActivity, not for a result.
 */
package unnamed;

import android.content.Intent;

import com.alvetia.travel.activity.MainActivity;

/**
 * 主页发布菜单: 发布酒店动态 (游客先去登录)
 */
public class HotelPublishClickListener extends ActivityPublishClickListener {

    public HotelPublishClickListener(MainActivity activity) {
        super(activity, "com.alvetia.travel.activity.dynamic.CommunityPublishingActivity");
    }

    @Override
    void start(Intent intent) {
        mainActivity.startActivity(intent);
    }
}
