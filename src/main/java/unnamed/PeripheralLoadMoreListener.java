/*
 * Fetches more nearby services when the list reaches its end, leaving pageIndex as it is, unlike
 * refresh and retry, which reset it.
 */
package unnamed;

import com.alvetia.travel.activity.found.PeripheralServiceFragment;
import com.alvetia.travel.view.LoadMoreListView;

/**
 * 下一页
 */
public class PeripheralLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
    private final PeripheralServiceFragment fragment;

    public PeripheralLoadMoreListener(PeripheralServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadData();
    }
}
