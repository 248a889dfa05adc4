package unnamed;

import com.alvetia.travel.activity.dynamic.NearByHotelListActivity;
import com.alvetia.travel.view.LoadMoreListView;

/**
 * 下一页酒店
 */
public class HotelLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
    private final NearByHotelListActivity activity;

    public HotelLoadMoreListener(NearByHotelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.requestHotels();
    }
}
