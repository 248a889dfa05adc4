/*
 * Resets the nearby-hotel list when the current city changes. It rereads city and coordinates from
 * preferences, updates the location label, and starts paging again from the first page.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvetia.travel.activity.near.NearHotelFragment;

/**
 * 切换了城市: 重新读位置, 刷新附近酒店
 */
public class CityChangeReceiver extends BroadcastReceiver {
    private final NearHotelFragment fragment;

    public CityChangeReceiver(NearHotelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The city and coordinates are reread from preferences rather than taken from the intent,
        // so whatever was last stored there is used.
        fragment.city = PreferenceUtil.getString("city");
        fragment.latitude = PreferenceUtil.getString("latitude");
        fragment.longitude = PreferenceUtil.getString("longitude");
        fragment.locationText.setText(CommonUtils.formatCity(fragment.city));
        // Paging state is reset before the request: page 1, first-load mode and hasMore true. This
        // makes requestHotelList start a fresh list instead of appending to the old city's
        // results.
        fragment.pageIndex = 1;
        fragment.firstLoad = true;
        fragment.hasMore = true;
        fragment.requestHotelList();
    }
}
