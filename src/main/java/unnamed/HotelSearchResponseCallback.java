/*
 * Parses a keyword hotel search, then stores the returned hotels on the activity and fills the
 * name dropdown from them.
 */
package unnamed;

import com.alvetia.travel.activity.hotel.IdentityAuthenticationActivity;
import com.alvetia.travel.model.ByKeywordGetHotel;

/**
 * 按关键字搜到的酒店, 放进酒店名的下拉列表
 */
public class HotelSearchResponseCallback extends ResponseCallback {
    private final IdentityAuthenticationActivity activity;

    public HotelSearchResponseCallback(IdentityAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestFinish(String response) {
        ByKeywordGetHotel model = new JsonParser().fromJson(response, ByKeywordGetHotel.class);
        // Only a result code of 1000 with non-null data updates anything; otherwise the earlier
        // list and dropdown stay as they were.
        if (model != null && model.getResultCode() == 1000 && model.getData() != null) {
            IdentityAuthenticationActivity.setHotelList(activity, model.getData());
            IdentityAuthenticationActivity.fillHotelNames(activity, model.getData());
        }
    }
}
