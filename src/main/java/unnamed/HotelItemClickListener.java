package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.alvetia.travel.activity.dynamic.NearByHotelListActivity;
import com.alvetia.travel.model.NearByHotelListModel;

/**
 * 选中一家酒店带回发布页
 */
public class HotelItemClickListener implements AdapterView.OnItemClickListener {
    private final NearByHotelListActivity activity;

    public HotelItemClickListener(NearByHotelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= activity.hotels.size()) {
            return;
        }
        NearByHotelListModel.DataEntity hotel = activity.hotels.get(position);
        activity.intent.putExtra("HotelName", hotel.getHotelName());
        activity.intent.putExtra("HotelID", hotel.getHotelID());
        activity.intent.putExtra("UpdataLatitude", String.valueOf(hotel.getLatitude()));
        activity.intent.putExtra("UpdataLongitude", String.valueOf(hotel.getLongitude()));
        activity.setResult(Activity.RESULT_OK, activity.intent);
        activity.finish();
    }
}
