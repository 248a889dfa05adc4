/*
 * Item click handler for the hotel periphery grid: it looks up the service at the clicked position
 * and starts AdvanceWebActivity with that service's URL and name.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvetia.travel.activity.AdvanceWebActivity;
import com.alvetia.travel.activity.hotel.HotelPeripheryFragment;
import com.alvetia.travel.model.DaZhongServiceModel;

/**
 * 点周边分类, 打开它的网页
 */
public class GridClickListener implements AdapterView.OnItemClickListener {
    private final HotelPeripheryFragment fragment;

    public GridClickListener(HotelPeripheryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or beyond the service count are ignored, so the cast below only sees list
        // entries.
        if (position >= HotelPeripheryFragment.getServices(fragment).size()) return;
        // The cast throws ClassCastException if the list holds anything other than
        // DaZhongServiceModel.DataEntity.
        DaZhongServiceModel.DataEntity service = (DaZhongServiceModel.DataEntity) HotelPeripheryFragment.getServices(fragment).get(position);
        Intent intent = new Intent(fragment.getActivity(), AdvanceWebActivity.class);
        intent.putExtra("url", service.getUrl());
        // These key strings are what the receiving activity must look up, spelled exactly as here;
        // changing one side alone means the value is not found.
        intent.putExtra("titel", service.getName());
        fragment.startActivity(intent);
    }
}
