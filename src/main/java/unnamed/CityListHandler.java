/*
 * Receives the "cities loaded" message (what == 2) on the handler's thread. It copies the loaded
 * cities into the screen's list, attaches the adapter and click handling, and hides the loading
 * view.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.alvetia.travel.activity.hotel.CityActiviy;
import com.alvetia.travel.model.City;

/**
 * 城市列表读完 (消息 2): 填列表, 点一个城市就选定它
 */
public class CityListHandler extends Handler {
    private final CityActiviy activity;

    public CityListHandler(CityActiviy activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes are ignored, and so is a message that arrives before loadedCities is
        // set.
        if (msg.what != 2 || activity.loadedCities == null) return;
        // allCities is cleared before copying so the adapter and click positions index the same,
        // duplicate-free list.
        activity.allCities.clear();
        activity.allCities.addAll(activity.loadedCities);
        for (City city : activity.allCities) {
            activity.cityNameList.add(city.getCityName());
        }
        activity.cityListView.setAdapter(new CitySearchAdapter(activity, activity.allCities));
        activity.cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map straight into allCities because the adapter was built over that
                // same list.
                activity.cityName = activity.allCities.get(position).getCityName();
                activity.confirmSelection();
            }
        });
        activity.loadingView.setVisibility(View.GONE);
    }
}
