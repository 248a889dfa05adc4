package unnamed;

import android.content.Intent;

import com.alvetia.travel.activity.hotel.MoreHotelActivity;
import com.alvetia.travel.activity.near.NearHotelFragment;
import com.alvetia.travel.view.LoadMoreListView;

/**
 * 附近酒店滑到底: 还有就加载下一页, 没有了 ("查看更多酒店") 就打开同城的更多酒店
 */
public class HotelLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
    private NearHotelFragment nearHotelFragment;

    public HotelLoadMoreListener(NearHotelFragment fragment) {
        this.nearHotelFragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (nearHotelFragment.hasMore) {
            nearHotelFragment.requestHotelList();
        } else {
            nearHotelFragment.listView.finishLoadMore(false);
            nearHotelFragment.startActivity(new Intent(nearHotelFragment.getActivity(), MoreHotelActivity.class));
        }
    }
}
