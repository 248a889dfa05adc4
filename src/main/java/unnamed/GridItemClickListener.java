package unnamed;

import com.alvetia.travel.activity.hotel.HotelServiceActivity;

/**
 * 客房用品: 点一项选中, 再点取消
 */
public class GridItemClickListener implements ServiceGridAdapter.GridItemListener {
    private HotelServiceActivity hotelServiceActivity;

    public GridItemClickListener(HotelServiceActivity activity) {
        this.hotelServiceActivity = activity;
    }

    @Override
    public void onItemClick(String item) {
        if (!HotelServiceActivity.getSelectedItems(hotelServiceActivity).remove(item)) {
            HotelServiceActivity.getSelectedItems(hotelServiceActivity).add(item);
        }
    }
}
