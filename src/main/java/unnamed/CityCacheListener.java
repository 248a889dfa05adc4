/*
 * Shows the located city in the title bar of the city-picker screen when CacheManager reports a
 * location.
 */
package unnamed;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.hotel.CityActiviy;

/**
 * 选择城市时定位到了: 标题栏显示定位到的城市
 */
public class CityCacheListener implements CacheManager.Listener {
    private final CityActiviy activity;

    public CityCacheListener(CityActiviy activity) {
        this.activity = activity;
    }

    @Override
    public void onLocated(String latitude, String longitude, String city) {
        // Only the city is used here. The title becomes the city_text1 string followed by the
        // formatted city in parentheses.
        activity.topBar.setTitileText(activity.getString(R.string.city_text1) + " (" + CommonUtils.formatCity(city) + ")");
    }
}
