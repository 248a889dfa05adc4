/*
 * While a finger is down or moving on the map, tells the detail scroll view not to intercept
 * touches, and lifts that on up or cancel. Returning false leaves the event to the map itself.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.alvetia.travel.activity.hotel.HotelDetailActivity;

/**
 * 在地图上拖动时不让外面的 ScrollView 滚动
 */
public class MapTouchListener implements View.OnTouchListener {
    private final HotelDetailActivity activity;

    public MapTouchListener(HotelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        HotelDetailActivity.getDetailScroll(activity).requestDisallowInterceptTouchEvent(
                event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL);
        return false;
    }
}
