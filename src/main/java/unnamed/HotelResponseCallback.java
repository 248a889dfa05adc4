package unnamed;

import com.alvetia.travel.activity.hotel.HotelDetailActivity;

/**
 * 酒店详情的回调
 */
public class HotelResponseCallback extends ResponseCallback {
    private HotelDetailActivity hotelDetailActivity;

    public HotelResponseCallback(HotelDetailActivity activity) {
        this.hotelDetailActivity = activity;
    }

    @Override
    public void onRequestFinish(String response) {
        HotelDetailActivity.handleHotelResponse(hotelDetailActivity, response);
    }

    @Override
    public void onRequestError(int code, String response) {
        hotelDetailActivity.showError(code, "");
    }
}
