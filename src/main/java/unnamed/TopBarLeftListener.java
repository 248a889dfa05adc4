/*
 * Finishes the hotel detail page when its bound view is clicked.
 */
package unnamed;

import android.view.View;

import com.alvetia.travel.activity.hotel.HotelDetailActivity;

/**
 * 返回
 */
public class TopBarLeftListener implements View.OnClickListener {
    private final HotelDetailActivity activity;

    public TopBarLeftListener(HotelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
