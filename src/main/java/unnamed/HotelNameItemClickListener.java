/*
 * When a name is picked from the dropdown, finds the first hotel in the activity's search results
 * with exactly that name and stores its ID, PMS hotel ID and name on the activity.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.alvetia.travel.activity.hotel.IdentityAuthenticationActivity;
import com.alvetia.travel.model.ByKeywordGetHotel;

/**
 * 从下拉列表选定酒店
 */
public class HotelNameItemClickListener implements AdapterView.OnItemClickListener {
    private final IdentityAuthenticationActivity activity;

    public HotelNameItemClickListener(IdentityAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dropdown holds only names, so the chosen entry is matched back to a hotel by name.
        String name = (String) parent.getItemAtPosition(position);
        for (Object item : IdentityAuthenticationActivity.getHotelList(activity)) {
            ByKeywordGetHotel.DataEntity hotel = (ByKeywordGetHotel.DataEntity) item;
            // With duplicate names the first match wins; if nothing matches, the activity's stored
            // hotel stays as it was.
            if (hotel.getHotelName().equals(name)) {
                IdentityAuthenticationActivity.setHotelId(activity, hotel.getID());
                IdentityAuthenticationActivity.setPmsHotelId(activity, hotel.getPMSHotelID());
                IdentityAuthenticationActivity.setHotelName(activity, hotel.getHotelName());
                break;
            }
        }
    }
}
