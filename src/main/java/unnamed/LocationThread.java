/*
 * Runs a location lookup for the main activity. run saves the currently chosen city from
 * preferences, registers itself as the CacheManager listener and starts it. onLocated later
 * compares the located city with that saved one; when both are non-empty and differ, it broadcasts
 * the show-city-dialog action that LocationReceiver handles.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.alvetia.travel.activity.MainActivity;

/**
 * 主页: 定位; 定位城市与当前选的城市不同时, 请主页询问是否切换
 */
public class LocationThread implements Runnable, CacheManager.Listener {
    private MainActivity mainActivity;
    /**
     * Read in run before the manager starts, so the comparison uses the city chosen at that
     * moment.
     */
    private String currentCity;

    public LocationThread(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void run() {
        currentCity = PreferenceUtil.getString("city");
        CacheManager manager = CacheManager.getInstance(mainActivity);
        manager.setListener(this);
        manager.start();
    }

    @Override
    public void onLocated(String latitude, String longitude, String city) {
        if (!TextUtils.isEmpty(currentCity) && !TextUtils.isEmpty(city) && !city.equals(currentCity)) {
            mainActivity.sendBroadcast(new Intent("com.alvetia.travel.action.show.city.dialog"));
        }
    }
}
