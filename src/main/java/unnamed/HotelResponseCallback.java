/*
 * Serves two screens, chosen by constructor. For the nearby hotel list, a reply goes to
 * handleResponse, and an error ends the refresh and shows the load error. For hotel detail, a
 * reply goes to the static handler and an error to showError.
 */
package unnamed;

import com.alvetia.travel.activity.dynamic.NearByHotelListActivity;
import com.alvetia.travel.activity.hotel.HotelDetailActivity;

/**
 * 酒店详情的回调; 附近酒店的一页
 */
public class HotelResponseCallback extends ResponseCallback {
    private HotelDetailActivity hotelDetailActivity;
    private NearByHotelListActivity activity;

    public HotelResponseCallback(HotelDetailActivity activity) {
        this.hotelDetailActivity = activity;
    }

    public HotelResponseCallback(NearByHotelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestFinish(String response) {
        // Only one of the two activity fields is set, so whichever is non-null picks the screen.
        if (activity != null) {
            activity.handleResponse(response);
            return;
        }
        HotelDetailActivity.handleHotelResponse(hotelDetailActivity, response);
    }

    @Override
    public void onRequestError(int code, String response) {
        if (activity != null) {
            activity.refreshLayout.refreshComplete();
            activity.showLoadError(code, response);
            return;
        }
        // The detail screen gets an empty message instead of the response body.
        hotelDetailActivity.showError(code, "");
    }
}
