/*
 * Retry button for the nearby hotel list: shows the loading view again, then repeats the request
 * with the current pageIndex, which it leaves unchanged.
 */
package unnamed;

import android.view.View;

import com.alvetia.travel.activity.dynamic.NearByHotelListActivity;

/**
 * 加载失败后重试
 */
public class HotelRetryClickListener implements View.OnClickListener {
    private final NearByHotelListActivity activity;

    public HotelRetryClickListener(NearByHotelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingView.setLoadingViewVisible(View.VISIBLE);
        activity.requestHotels();
    }
}
