/*
 * Retry after a failed load: sets pageIndex to 1, shows the loading view, then reloads. Unlike
 * refresh, it leaves the load-more setting unchanged.
 */
package unnamed;

import android.view.View;

import com.alvetia.travel.activity.found.PeripheralServiceFragment;

/**
 * 重新加载第一页
 */
public class PeripheralRetryListener implements View.OnClickListener {
    private final PeripheralServiceFragment fragment;

    public PeripheralRetryListener(PeripheralServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pageIndex = 1;
        fragment.loadingView.setLoadingViewVisible(View.VISIBLE);
        fragment.loadData();
    }
}
