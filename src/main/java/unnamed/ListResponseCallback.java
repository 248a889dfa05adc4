/*
 * Fills the hotel-periphery banner list from a response. On code 1000 with data, the same list is
 * stored in the fragment and handed to its adapter, which is then redrawn.
 */
package unnamed;

import com.alvetia.travel.activity.hotel.HotelPeripheryFragment;
import com.alvetia.travel.model.HotBannerModel;

/**
 * 酒店周边下方的横幅列表
 */
public class ListResponseCallback extends ResponseCallback {
    private final HotelPeripheryFragment fragment;

    public ListResponseCallback(HotelPeripheryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestFinish(String response) {
        HotBannerModel model = new JsonParser().fromJson(response, HotBannerModel.class);
        // Any failure, including a response that cannot be parsed or one without data, leaves the
        // current banners as they are and shows no message.
        if (model == null || model.getResultCode() != 1000 || model.getData() == null) return;
        // The fragment and its adapter now hold the same list object, which the click listener
        // relies on to map a row position to its banner.
        HotelPeripheryFragment.setBanners(fragment, model.getData());
        HotelPeripheryFragment.getListAdapter(fragment).setData(model.getData());
        HotelPeripheryFragment.getListAdapter(fragment).notifyDataSetChanged();
    }
}
