/*
 * Maps a spinner choice to a service item of the hotel service activity.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.alvetia.travel.activity.hotel.HotelServiceActivity;

/**
 * 选了服务类型 (第 0 项是 "请选择服务")
 */
public class ServiceSpinnerListener implements AdapterView.OnItemSelectedListener {
    private final HotelServiceActivity activity;

    public ServiceSpinnerListener(HotelServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is a placeholder row, so real items are offset by one: position 3 selects
        // service item index 2, and choosing the placeholder does nothing.
        if (position > 0) {
            HotelServiceActivity.onServiceSelected(activity, HotelServiceActivity.getServiceItems(activity).get(position - 1));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
