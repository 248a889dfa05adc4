/*
 * Calls requestDisallowInterceptTouchEvent on the hotel detail scroll view for each map touch
 * event. It passes true during a gesture and false once the gesture ends.
 */
package unnamed;

import android.view.MotionEvent;

import com.alvetia.travel.activity.hotel.HotelDetailActivity;
import com.amap.api.maps2d.AMap;

/**
 * 地图被触摸时不让外面的 ScrollView 滚动
 */
public class AMapTouchListener implements AMap.OnMapTouchListener {
    private final HotelDetailActivity activity;

    public AMapTouchListener(HotelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouch(MotionEvent event) {
        // UP and CANCEL pass false, so the scroll view can intercept touches again after the
        // gesture.
        HotelDetailActivity.getDetailScroll(activity).requestDisallowInterceptTouchEvent(
                event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL);
    }
}
