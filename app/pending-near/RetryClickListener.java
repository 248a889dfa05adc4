package unnamed;

import android.view.View;

import com.alvetia.travel.activity.hotel.HotelDetailActivity;
import com.alvetia.travel.activity.near.NearHotelFragment;

/**
 * 加载失败后重试: 附近酒店列表 / 酒店详情
 */
public class RetryClickListener implements View.OnClickListener {
    private NearHotelFragment nearHotelFragment;
    private HotelDetailActivity hotelDetailActivity;

    public RetryClickListener(NearHotelFragment fragment) {
        this.nearHotelFragment = fragment;
    }

    public RetryClickListener(HotelDetailActivity activity) {
        this.hotelDetailActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (nearHotelFragment != null) {
            nearHotelFragment.loadingView.setLoadingViewVisible(View.VISIBLE);
            nearHotelFragment.requestHotelList();
        } else if (hotelDetailActivity != null) {
            HotelDetailActivity.getLoadingView(hotelDetailActivity).setLoadingViewVisible(View.VISIBLE);
            HotelDetailActivity.getRequestHelper(hotelDetailActivity).request(ApiUrls.HOTEL_DETAIL_URL + "?HotelID="
                    + HotelDetailActivity.getHotelId(hotelDetailActivity), HotelDetailActivity.getResponseCallback(hotelDetailActivity));
        }
    }
}
