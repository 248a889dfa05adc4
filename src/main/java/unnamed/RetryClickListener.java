/*
 * Retry button handler that reloads whichever screen built it. Each constructor sets one owner
 * field. onClick tests the fields in a fixed order: hotel list fragment, hotel detail activity,
 * activity-group fragment, and group settings as the fallback.
 */
package unnamed;

import android.view.View;

import com.alvetia.travel.activity.hotel.HotelDetailActivity;
import com.alvetia.travel.activity.near.NearHotelFragment;
import com.alvetia.travel.activity.xmpp.ActivityGroupFragment;
import com.alvetia.travel.activity.xmpp.GroupSettingActivity;

/**
 * 加载失败后重试: 酒店详情, 群设置, 活动群列表
 */
public class RetryClickListener implements View.OnClickListener {
    private NearHotelFragment nearHotelFragment;
    private HotelDetailActivity hotelDetailActivity;
    private GroupSettingActivity activity;
    private ActivityGroupFragment fragment;

    public RetryClickListener(NearHotelFragment fragment) {
        this.nearHotelFragment = fragment;
    }

    public RetryClickListener(HotelDetailActivity activity) {
        this.hotelDetailActivity = activity;
    }

    public RetryClickListener(GroupSettingActivity activity) {
        this.activity = activity;
    }

    public RetryClickListener(ActivityGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The two hotel paths show the loading view again before requesting; the group paths call
        // the owners' own reload methods.
        if (nearHotelFragment != null) {
            nearHotelFragment.loadingView.setLoadingViewVisible(View.VISIBLE);
            nearHotelFragment.requestHotelList();
        } else if (hotelDetailActivity != null) {
            HotelDetailActivity.getLoadingView(hotelDetailActivity).setLoadingViewVisible(View.VISIBLE);
            // Rebuilds the detail URL with the HotelID query parameter, e.g. "...?HotelID=42", and
            // reuses the activity's own response callback.
            HotelDetailActivity.getRequestHelper(hotelDetailActivity).request(ApiUrls.HOTEL_DETAIL_URL + "?HotelID="
                    + HotelDetailActivity.getHotelId(hotelDetailActivity), HotelDetailActivity.getResponseCallback(hotelDetailActivity));
        } else if (fragment != null) {
            fragment.loadGroups();
        } else {
            // Reached whenever the other three fields are null, so an instance built with
            // GroupSettingActivity lands here.
            GroupSettingActivity.reloadGroupDetail(activity);
        }
    }
}
