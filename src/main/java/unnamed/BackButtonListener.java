package unnamed;

import android.view.View;

import com.alvetia.travel.activity.hotel.HotelSmartServicesActivity;

/**
 * 返回
 */
public class BackButtonListener implements View.OnClickListener {
    private final HotelSmartServicesActivity activity;

    public BackButtonListener(HotelSmartServicesActivity activity) {
        this.activity = activity;
    }

    /**
     * Only closes the page; no result is set.
     */
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
