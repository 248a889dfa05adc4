/*
 * On click, asks the dynamic list fragment to update using the latitude and longitude strings
 * saved in preferences, not a fresh location fix.
 */
package unnamed;

import android.view.View;

import com.alvetia.travel.activity.dynamic.DynamicListFragment;

/**
 * 重新定位后按新位置刷新
 */
public class LocationClickListener implements View.OnClickListener {
    private final DynamicListFragment fragment;

    public LocationClickListener(DynamicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.updateLocation(PreferenceUtil.getString("latitude"), PreferenceUtil.getString("longitude"));
    }
}
