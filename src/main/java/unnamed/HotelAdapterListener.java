/*
 * Passes the row position from HotelListAdapter to the nearby hotel fragment's openHotelDetail,
 * unchanged.
 */
package unnamed;

import com.alvetia.travel.activity.near.NearHotelFragment;

/**
 * 附近酒店: 点一个酒店, 打开它的智能服务页
 */
public class HotelAdapterListener implements HotelListAdapter.AdapterListener {
    private final NearHotelFragment fragment;

    public HotelAdapterListener(NearHotelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        fragment.openHotelDetail(position);
    }
}
