/*
 * Pull-to-refresh: sets pageIndex to 1 and turns load-more back on before loadData, so paging
 * works again even if load-more was turned off before.
 */
package unnamed;

import com.alvetia.travel.activity.found.PeripheralServiceFragment;

/**
 * 下拉刷新: 第一页
 */
public class PeripheralRefreshListener implements LoaderCallback {
    private final PeripheralServiceFragment fragment;

    public PeripheralRefreshListener(PeripheralServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoad() {
        fragment.pageIndex = 1;
        fragment.listView.setLoadMoreEnabled(true);
        fragment.loadData();
    }
}
