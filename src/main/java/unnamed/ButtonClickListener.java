/*
 * Retry click for the activity place list.
 */
package unnamed;

import android.view.View;

import com.alvetia.travel.activity.near.ActivityPlaceActivity;

/**
 * 活动地点列表加载失败时点击重试: 重新加载第一页
 */
public class ButtonClickListener implements View.OnClickListener {
    private final ActivityPlaceActivity activity;

    public ButtonClickListener(ActivityPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The page index goes back to 1 before the request, so the retry starts from the first
        // page whatever page was reached before.
        activity.pageIndex = 1;
        activity.requestData();
    }
}
