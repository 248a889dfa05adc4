/*
 * Retry after a failed nearby feed load: it shows the loading view again, resets to page 1 and
 * requests, so the list starts over rather than continuing.
 */
package unnamed;

import android.view.View;
import com.alvetia.travel.activity.near.NearDynamicFragment;

/**
 * 附近动态加载失败时点击重试
 */
public class DynamicRetryClickListener implements View.OnClickListener {
    private final NearDynamicFragment fragment;

    public DynamicRetryClickListener(NearDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadingView.setLoadingViewVisible(View.VISIBLE);
        fragment.pageIndex = 1;
        fragment.requestDynamics();
    }
}
