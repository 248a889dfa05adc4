/*
 * Opens HotelSmartServicesActivity for the clicked entry of the more-hotels list, passing its
 * hotel ID, name, PMS chain ID and image string as extras.
 */
package unnamed;

import android.content.Intent;

import com.alvetia.travel.activity.hotel.HotelSmartServicesActivity;
import com.alvetia.travel.activity.hotel.MoreHotelActivity;
import com.alvetia.travel.model.MoreHotelModel;

/**
 * 更多酒店: 点一个酒店, 打开它的智能服务页
 */
public class HotelItemListener implements HotelListAdapter.HotelItemActionListener {
    private final MoreHotelActivity activity;

    public HotelItemListener(MoreHotelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // The adapter position indexes the activity's list directly, and each entry is cast to a
        // MoreHotelModel entry.
        MoreHotelModel.DataEntity hotel = (MoreHotelModel.DataEntity) MoreHotelActivity.getHotelList(activity).get(position);
        Intent intent = new Intent(activity, HotelSmartServicesActivity.class);
        intent.putExtra("HOTEL_ID", hotel.getHotelID());
        intent.putExtra("HOTEL_NAME", hotel.getHotelName());
        intent.putExtra("PMS_HOTELID", hotel.getPMSChainID());
        // The whole comma-separated image string is passed, not only the first image the adapter
        // shows.
        intent.putExtra("HOTEL_IMAGE", hotel.getHotelImgs());
        activity.startActivity(intent);
    }
}
