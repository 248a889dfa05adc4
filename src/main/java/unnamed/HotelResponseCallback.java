package unnamed;

import com.alvetia.travel.activity.dynamic.NearByHotelListActivity;

/**
 * 附近酒店的一页
 */
public class HotelResponseCallback extends ResponseCallback {
    private final NearByHotelListActivity activity;

    public HotelResponseCallback(NearByHotelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.handleResponse(response);
    }

    @Override
    public void onFailed(int code, String message) {
        activity.refreshLayout.refreshComplete();
        activity.showLoadError(code, message);
    }
}
