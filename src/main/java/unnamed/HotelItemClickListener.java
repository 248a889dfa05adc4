package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alvetia.travel.activity.near.NearHotelFragment;

/**
 * 点附近酒店列表的一行 (减去头部)
 */
public class HotelItemClickListener implements AdapterView.OnItemClickListener {
    private NearHotelFragment nearHotelFragment;

    public HotelItemClickListener(NearHotelFragment fragment) {
        this.nearHotelFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - ((ListView) parent).getHeaderViewsCount();
        if (index >= 0 && index < nearHotelFragment.hotelList.size()) {
            nearHotelFragment.openHotelDetail(index);
        }
    }
}
