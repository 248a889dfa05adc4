/*
 * Row click handler with two modes, chosen by which constructor ran. With the hotel picker
 * activity, it writes the chosen hotel's name, ID and coordinates into that activity's intent,
 * returns it as RESULT_OK and finishes. With the fragment, it turns the row position into a data
 * index and opens that hotel's detail.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alvetia.travel.activity.dynamic.NearByHotelListActivity;
import com.alvetia.travel.activity.near.NearHotelFragment;
import com.alvetia.travel.model.NearByHotelListModel;

/**
 * 点附近酒店列表的一行 (减去头部); 发布页选酒店时, 选中的酒店带回发布页
 */
public class HotelItemClickListener implements AdapterView.OnItemClickListener {
    private NearHotelFragment nearHotelFragment;
    private NearByHotelListActivity activity;

    public HotelItemClickListener(NearHotelFragment fragment) {
        this.nearHotelFragment = fragment;
    }

    public HotelItemClickListener(NearByHotelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity != null) {
            // A position at or past the hotel count picks nothing and leaves the activity open.
            if (position >= activity.hotels.size()) {
                return;
            }
            NearByHotelListModel.DataEntity hotel = activity.hotels.get(position);
            activity.intent.putExtra("HotelName", hotel.getHotelName());
            activity.intent.putExtra("HotelID", hotel.getHotelID());
            // Latitude and longitude travel as strings, not numbers.
            activity.intent.putExtra("UpdataLatitude", String.valueOf(hotel.getLatitude()));
            activity.intent.putExtra("UpdataLongitude", String.valueOf(hotel.getLongitude()));
            activity.setResult(Activity.RESULT_OK, activity.intent);
            activity.finish();
            return;
        }
        // ListView positions count header rows first: with one header, row position 3 maps to
        // hotelList index 2, and a click on the header gives -1, which the check below drops.
        int index = position - ((ListView) parent).getHeaderViewsCount();
        if (index >= 0 && index < nearHotelFragment.hotelList.size()) {
            nearHotelFragment.openHotelDetail(index);
        }
    }
}
