package unnamed;

import android.view.View;

import com.alvetia.travel.activity.hotel.HotelServiceActivity;

/**
 * 返回
 */
public class BackClickListener implements View.OnClickListener {
    private HotelServiceActivity hotelServiceActivity;

    public BackClickListener(HotelServiceActivity activity) {
        this.hotelServiceActivity = activity;
    }

    @Override
    public void onClick(View v) {
        hotelServiceActivity.finish();
    }
}
