package unnamed;

import android.view.View;

import com.alvetia.travel.activity.hotel.HotelDetailActivity;

/**
 * 加载失败后重试: 酒店详情
 */
public class RetryClickListener implements View.OnClickListener {
    private HotelDetailActivity hotelDetailActivity;

    public RetryClickListener(HotelDetailActivity activity) {
        this.hotelDetailActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (hotelDetailActivity != null) {
            HotelDetailActivity.getLoadingView(hotelDetailActivity).setLoadingViewVisible(View.VISIBLE);
            HotelDetailActivity.getRequestHelper(hotelDetailActivity).request(ApiUrls.HOTEL_DETAIL_URL + "?HotelID="
                    + HotelDetailActivity.getHotelId(hotelDetailActivity), HotelDetailActivity.getResponseCallback(hotelDetailActivity));
        }
    }
}
