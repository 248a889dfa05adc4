/*
 * Takes the first hotel of a nearby-hotels reply as the default location of a new post, storing
 * its details on the activity and showing its name.
 */
package unnamed;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.dynamic.CommunityPublishingActivity;
import com.alvetia.travel.model.NearByHotelListModel;

/**
 * 默认所在酒店: 离我最近的一家
 */
public class NearbyResponseCallback extends ResponseCallback {
    private final CommunityPublishingActivity activity;

    public NearbyResponseCallback(CommunityPublishingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        NearByHotelListModel model = new JsonParser().parse(response, NearByHotelListModel.class);
        // Only a code 1000 reply with a non-empty list changes anything; otherwise the activity
        // keeps its earlier hotel and label.
        if (model != null && model.getResultCode() == 1000 && model.getData() != null && model.getData().size() > 0) {
            // The whole list is kept on the activity. Name, id and coordinates come from index 0,
            // and the coordinates are turned into strings.
            activity.hotelList = model.getData();
            NearByHotelListModel.DataEntity hotel = activity.hotelList.get(0);
            activity.hotelName = hotel.getHotelName();
            activity.hotelId = hotel.getHotelID();
            activity.updateLatitude = String.valueOf(hotel.getLatitude());
            activity.updateLongitude = String.valueOf(hotel.getLongitude());
            // The label is a resource prefix followed by the chosen hotel name.
            activity.nearByHotelText.setText(activity.getString(R.string.communitypublishing_text1) + activity.hotelName);
        }
    }
}
