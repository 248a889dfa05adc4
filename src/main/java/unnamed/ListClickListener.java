/*
 * Opens the tapped banner of the hotel-periphery list in AdvanceWebActivity, passing the banner's
 * url and title as extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvetia.travel.activity.AdvanceWebActivity;
import com.alvetia.travel.activity.hotel.HotelPeripheryFragment;
import com.alvetia.travel.model.HotBannerModel;

/**
 * 点横幅, 打开它的网页
 */
public class ListClickListener implements AdapterView.OnItemClickListener {
    private final HotelPeripheryFragment fragment;

    public ListClickListener(HotelPeripheryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position indexes the fragment's banner list directly, so that list must line
        // up with the adapter's rows. ListResponseCallback sets both from the same data.
        HotBannerModel.DataEntity banner = (HotBannerModel.DataEntity) HotelPeripheryFragment.getBanners(fragment).get(position);
        Intent intent = new Intent(fragment.getActivity(), AdvanceWebActivity.class);
        intent.putExtra("url", banner.getUrl());
        // The title goes under the key "titel", and the receiving activity must read that same
        // key.
        intent.putExtra("titel", banner.getTitle());
        fragment.startActivity(intent);
    }
}
