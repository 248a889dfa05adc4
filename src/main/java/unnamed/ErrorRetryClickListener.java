/*
 * Retry handler for the hotel list: a click shows the activity's loading view again, then asks
 * MoreHotelActivity to request the hotel page.
 */
package unnamed;

import android.view.View;

import com.alvetia.travel.activity.hotel.MoreHotelActivity;

/**
 * 更多酒店加载失败后重试
 */
public class ErrorRetryClickListener implements View.OnClickListener {
    private final MoreHotelActivity activity;

    public ErrorRetryClickListener(MoreHotelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Shown before the request starts, so the loading state is visible while the new request
        // runs.
        MoreHotelActivity.getLoadingView(activity).setLoadingViewVisible(View.VISIBLE);
        MoreHotelActivity.requestHotelPage(activity);
    }
}
