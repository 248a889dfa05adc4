/*
 * Closes the activity-place screen when its back button is tapped, without setting a result.
 */
package unnamed;

import android.view.View;

import com.alvetia.travel.activity.near.ActivityPlaceActivity;

/**
 * 活动地点列表的返回按钮
 */
public class PlaceBackListener implements View.OnClickListener {
    private final ActivityPlaceActivity activity;

    public PlaceBackListener(ActivityPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
